/*
 * Turns a layout resource id and an inflated root view into the typed binding object for one of
 * eight property-feature layouts, and turns a layout tag string back into its resource id.
 * getDataBinder first translates the resource id into a private case number through layoutIds. It
 * then requires the view's tag to equal the one string paired with that case before it constructs
 * the binding. getLayoutId uses a separate tag-to-id map, so each layout appears in both tables
 * and the two must stay in step. collectDependencies returns the mappers of other packages, which
 * can resolve the ids this class answers with null.
 */
package zuper.features.property;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import propertybindings.ItemPropertyAttachmentBinding;
import propertybindings.ItemPropertyBinding;
import propertybindings.ItemPropertyDetailBinding;
import propertybindings.ItemPropertyFragmentAttachmentBinding;
import app.databinding5.FormDialogBindingImpl;
import app.databinding5.ListWithFabBindingImpl;
import app.databinding5.MivoRioStatesBinding;
import app.databinding5.ProfileEditBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Case numbers run from 1 to 8 in the alphabetical order of the layout names. None of them is 0,
   * because SparseIntArray.get returns 0 for a missing key and getDataBinder treats 0 as an id
   * this class does not handle.
   */
  private static final int LAYOUT_ACTIVITYPROPERTYDETAIL = 1;

  private static final int LAYOUT_ACTIVITYPROPERTYNEWATTACHMENT = 2;

  private static final int LAYOUT_ACTIVITYPROPERTYPICKER = 3;

  private static final int LAYOUT_DIALOGPROPERTIESFILTER = 4;

  private static final int LAYOUT_ITEMPROPERTY = 5;

  private static final int LAYOUT_ITEMPROPERTYATTACHMENT = 6;

  private static final int LAYOUT_ITEMPROPERTYDETAIL = 7;

  private static final int LAYOUT_ITEMPROPERTYFRAGMENTATTACHMENT = 8;

  /**
   * Maps each resource id from propertylayouts.LayoutIds to its case number; the 8 is only the
   * starting capacity. A new layout needs an entry here, a switch case and a tag in
   * InnerLayoutIdLookup.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    layoutIds.put(propertylayouts.LayoutIds.ACTIVITY_PROPERTY_DETAIL, LAYOUT_ACTIVITYPROPERTYDETAIL);
    layoutIds.put(propertylayouts.LayoutIds.ACTIVITY_PROPERTY_NEW_ATTACHMENT, LAYOUT_ACTIVITYPROPERTYNEWATTACHMENT);
    layoutIds.put(propertylayouts.LayoutIds.ACTIVITY_PROPERTY_PICKER, LAYOUT_ACTIVITYPROPERTYPICKER);
    layoutIds.put(propertylayouts.LayoutIds.DIALOG_PROPERTIES_FILTER, LAYOUT_DIALOGPROPERTIESFILTER);
    layoutIds.put(propertylayouts.LayoutIds.ITEM_PROPERTY, LAYOUT_ITEMPROPERTY);
    layoutIds.put(propertylayouts.LayoutIds.ITEM_PROPERTY_ATTACHMENT, LAYOUT_ITEMPROPERTYATTACHMENT);
    layoutIds.put(propertylayouts.LayoutIds.ITEM_PROPERTY_DETAIL, LAYOUT_ITEMPROPERTYDETAIL);
    layoutIds.put(propertylayouts.LayoutIds.ITEM_PROPERTY_FRAGMENT_ATTACHMENT, LAYOUT_ITEMPROPERTYFRAGMENTATTACHMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list holding fresh mapper instances is built on every call; the capacity of 7 matches
    // the seven entries added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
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
    // For example, propertylayouts.LayoutIds.ITEM_PROPERTY yields 5, while any id not put in the
    // static block yields 0 and goes straight to the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known ids, and a known id on an untagged view raises an exception
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value stored in layoutIds has a case here and every case ends in return or throw, so
      // a known id never reaches the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPROPERTYDETAIL: {
          // The literal is on the left, so a tag that is not a String simply fails the match and
          // reaches the throw below.
          if ("layout/activity_property_detail_0".equals(tag)) {
            return new MivoRioStatesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_property_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROPERTYNEWATTACHMENT: {
          if ("layout/activity_property_new_attachment_0".equals(tag)) {
            return new ProfileEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_property_new_attachment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROPERTYPICKER: {
          if ("layout/activity_property_picker_0".equals(tag)) {
            return new ListWithFabBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_property_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROPERTIESFILTER: {
          if ("layout/dialog_properties_filter_0".equals(tag)) {
            return new FormDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_properties_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROPERTY: {
          // Worked case: id ITEM_PROPERTY maps to 5, and with the tag "layout/item_property_0" an
          // ItemPropertyBinding is returned; the same id with any other tag throws below.
          if ("layout/item_property_0".equals(tag)) {
            return new ItemPropertyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_property is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROPERTYATTACHMENT: {
          if ("layout/item_property_attachment_0".equals(tag)) {
            return new ItemPropertyAttachmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_property_attachment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROPERTYDETAIL: {
          if ("layout/item_property_detail_0".equals(tag)) {
            return new ItemPropertyDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_property_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROPERTYFRAGMENTATTACHMENT: {
          if ("layout/item_property_fragment_attachment_0".equals(tag)) {
            return new ItemPropertyFragmentAttachmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_property_fragment_attachment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is absent from layoutIds, which signals that this mapper does not
    // handle the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Even for a known id this overload only checks the first view's tag and then returns null; it
    // builds no binding for any layout.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without touching InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // An unknown tag also gives 0, the same value that means no such layout.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id passed in.
    String tmpVal = null;
    return tmpVal;
  }

  /**
   * Keeping the map in a nested class means its static block runs on first use in getLayoutId, not
   * when the outer mapper class loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_property_detail_0", propertylayouts.LayoutIds.ACTIVITY_PROPERTY_DETAIL);
      sKeys.put("layout/activity_property_new_attachment_0", propertylayouts.LayoutIds.ACTIVITY_PROPERTY_NEW_ATTACHMENT);
      sKeys.put("layout/activity_property_picker_0", propertylayouts.LayoutIds.ACTIVITY_PROPERTY_PICKER);
      sKeys.put("layout/dialog_properties_filter_0", propertylayouts.LayoutIds.DIALOG_PROPERTIES_FILTER);
      sKeys.put("layout/item_property_0", propertylayouts.LayoutIds.ITEM_PROPERTY);
      sKeys.put("layout/item_property_attachment_0", propertylayouts.LayoutIds.ITEM_PROPERTY_ATTACHMENT);
      sKeys.put("layout/item_property_detail_0", propertylayouts.LayoutIds.ITEM_PROPERTY_DETAIL);
      sKeys.put("layout/item_property_fragment_attachment_0", propertylayouts.LayoutIds.ITEM_PROPERTY_FRAGMENT_ATTACHMENT);
    }
  }
}
