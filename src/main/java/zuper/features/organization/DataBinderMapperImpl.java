/*
 * Connects ten layouts of this module to the binding classes that the data binding library should
 * build for them. A static block maps each LayoutRes id to a local number from 1 to 10.
 * getDataBinder looks that number up, requires the root view's tag to equal the expected layout
 * tag string, and constructs the paired binding. getLayoutId goes the other way, from tag string
 * to resource id, through a second table kept in step with the first. collectDependencies lists
 * seven other modules' mappers, and convertBrIdToString always returns null.
 */
package zuper.features.organization;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding4.DetailsBindingImpl;
import app.databinding4.FormBindingImpl;
import app.databinding4.JobFragmentOrganizationJobItemBinding;
import app.databinding4.ListScreenBindingImpl;
import app.databinding4.OrganisationItemBinding;
import app.databinding4.OrganizationCustomerFragmentBinding;
import app.databinding4.OrganizationJobFragmentBinding;
import app.databinding4.OrganizationPropertyFragmentBinding;
import app.databinding4.ProductItemBinding;
import app.databinding4.ProfileActivityBindingImpl;

import organizationresources.LayoutRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  
  /**
   * Case numbers run from 1 to 10 with none at 0, since SparseIntArray.get answers 0 for an id
   * never put. Adding a layout takes a new number here, a put below, a switch case and a tag
   * entry.
   */
  private static final int LAYOUT_ACTIVITYORGANIZATIONDETAIL = 1;
  
  private static final int LAYOUT_ACTIVITYORGANIZATIONPICKER = 2;
  
  private static final int LAYOUT_DIALOGORGANISATIONSFILTER = 3;
  
  private static final int LAYOUT_FRAGMENTORGANIZATIONCUSTOMER = 4;
  
  private static final int LAYOUT_FRAGMENTORGANIZATIONJOB = 5;
  
  private static final int LAYOUT_FRAGMENTORGANIZATIONPROPERTY = 6;
  
  private static final int LAYOUT_ITEMJOBFRAGMENTORGANIZATIONJOB = 7;
  
  private static final int LAYOUT_ITEMORGANISATION = 8;
  
  private static final int LAYOUT_ITEMORGANIZATIONDETAIL = 9;
  
  private static final int LAYOUT_ITEMORGANIZATIONJOB = 10;
  
  /**
   * Keyed by resource id, valued by local number; the capacity of 10 equals the number of puts in
   * the static block.
   */
  private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(10);
  
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activityOrganizationDetail, LAYOUT_ACTIVITYORGANIZATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activityOrganizationPicker, LAYOUT_ACTIVITYORGANIZATIONPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.dialogOrganisationsFilter, LAYOUT_DIALOGORGANISATIONSFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragmentOrganizationCustomer, LAYOUT_FRAGMENTORGANIZATIONCUSTOMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragmentOrganizationJob, LAYOUT_FRAGMENTORGANIZATIONJOB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragmentOrganizationProperty, LAYOUT_FRAGMENTORGANIZATIONPROPERTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.itemJobFragmentOrganizationJob, LAYOUT_ITEMJOBFRAGMENTORGANIZATIONJOB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.itemOrganisation, LAYOUT_ITEMORGANISATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.itemOrganizationDetail, LAYOUT_ITEMORGANIZATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.itemOrganizationJob, LAYOUT_ITEMORGANIZATIONJOB);
  }
  
  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // Each call builds a new list of fresh mapper instances; the capacity of 7 matches the seven
    // adds.
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.scanlibrary.DataBinderMapperImpl());
    result.add(new zuper.features.shared.DataBinderMapperImpl());
    result.add(new zuper.libraries.core.DataBinderMapperImpl());
    result.add(new zuper.libraries.data.DataBinderMapperImpl());
    result.add(new zuper.libraries.navigation.DataBinderMapperImpl());
    result.add(new zuper.libraries.utils.DataBinderMapperImpl());
    return result;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An id not in the table reads as 0 and returns null without touching the view;
    // LayoutRes.itemOrganisation, for example, reads as 8 and selects that case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag fails before any case is chosen, so every case below can compare against a
      // non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Every case follows one pattern: an exact tag match builds the listed class, and anything
        // else throws IllegalArgumentException naming the layout and the tag received. The class
        // built need not share the layout's name, as here; each pairing is set only in this
        // switch.
        case  LAYOUT_ACTIVITYORGANIZATIONDETAIL: {
          if ("layout/activity_organization_detail_0".equals(tag)) {
            return new ProfileActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_organization_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORGANIZATIONPICKER: {
          if ("layout/activity_organization_picker_0".equals(tag)) {
            return new ListScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_organization_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGORGANISATIONSFILTER: {
          if ("layout/dialog_organisations_filter_0".equals(tag)) {
            return new FormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_organisations_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORGANIZATIONCUSTOMER: {
          if ("layout/fragment_organization_customer_0".equals(tag)) {
            return new OrganizationCustomerFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_organization_customer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORGANIZATIONJOB: {
          if ("layout/fragment_organization_job_0".equals(tag)) {
            return new OrganizationJobFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_organization_job is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORGANIZATIONPROPERTY: {
          if ("layout/fragment_organization_property_0".equals(tag)) {
            return new OrganizationPropertyFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_organization_property is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJOBFRAGMENTORGANIZATIONJOB: {
          if ("layout/item_job_fragment_organization_job_0".equals(tag)) {
            return new JobFragmentOrganizationJobItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_job_fragment_organization_job is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORGANISATION: {
          if ("layout/item_organisation_0".equals(tag)) {
            return new OrganisationItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_organisation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORGANIZATIONDETAIL: {
          if ("layout/item_organization_detail_0".equals(tag)) {
            return new ProductItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_organization_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORGANIZATIONJOB: {
          if ("layout/item_organization_job_0".equals(tag)) {
            return new DetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_organization_job is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids unknown to this module, because each of the ten known ids either
    // returns or throws inside its case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty input returns before the lookup, which keeps views[0] from being read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; with no multi-root case, even a known id with a tag
      // ends in null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the value the binder lookups treat as no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = OrganizationLayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This mapper holds no binding variable names, so every id gives null.
    return null;
  }

  private static class OrganizationLayoutTags {
    /**
     * Must hold the same ten layouts as INTERNAL_LAYOUT_ID_LOOKUP, with tag strings equal to those
     * compared in getDataBinder; otherwise a tag could resolve to an id whose tag check then
     * throws. Because it sits in a nested class, it is filled when getLayoutId first touches it.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(10);
    static {
      tagToLayoutId.put("layout/activity_organization_detail_0", LayoutRes.activityOrganizationDetail);
      tagToLayoutId.put("layout/activity_organization_picker_0", LayoutRes.activityOrganizationPicker);
      tagToLayoutId.put("layout/dialog_organisations_filter_0", LayoutRes.dialogOrganisationsFilter);
      tagToLayoutId.put("layout/fragment_organization_customer_0", LayoutRes.fragmentOrganizationCustomer);
      tagToLayoutId.put("layout/fragment_organization_job_0", LayoutRes.fragmentOrganizationJob);
      tagToLayoutId.put("layout/fragment_organization_property_0", LayoutRes.fragmentOrganizationProperty);
      tagToLayoutId.put("layout/item_job_fragment_organization_job_0", LayoutRes.itemJobFragmentOrganizationJob);
      tagToLayoutId.put("layout/item_organisation_0", LayoutRes.itemOrganisation);
      tagToLayoutId.put("layout/item_organization_detail_0", LayoutRes.itemOrganizationDetail);
      tagToLayoutId.put("layout/item_organization_job_0", LayoutRes.itemOrganizationJob);
    }
  }
}
