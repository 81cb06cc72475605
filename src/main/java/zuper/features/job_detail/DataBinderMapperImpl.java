/*
 * Resolves which data-binding class to build for each of 26 job-detail layouts, and converts a
 * layout's tag string back to its resource id. Three structures must agree: layoutIds maps a
 * resource id to an index from 1 to 26, the switch in getDataBinder maps each index to a binding
 * class plus the exact tag that view must carry, and LayoutTagLookup maps the same tag strings
 * back to the resource ids. All lookups are static and read-only after class setup. Adding a
 * layout means adding it in all three places with the same index and tag, or lookups will return
 * 0, return null, or throw.
 */
package zuper.features.job_detail;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

import app.ui.binding2.ButtonSummaryBinding;
import app.ui.binding2.ChatViewBinding2;
import app.ui.binding2.ContentBinding;
import app.ui.binding2.DetailsBinding;
import app.ui.binding2.EditFormBinding;
import app.ui.binding2.FabRecyclerBinding;
import app.ui.binding2.FormBinding2;
import app.ui.binding2.FormRowBinding;
import app.ui.binding2.FormWithListBinding;
import app.ui.binding2.FragmentAssignedToBinding;
import app.ui.binding2.FragmentChecklistBinding;
import app.ui.binding2.FragmentContractDetailBinding;
import app.ui.binding2.FragmentEditJobDetailsBinding;
import app.ui.binding2.FragmentJobCheckListBinding;
import app.ui.binding2.FragmentJobProductsBinding;
import app.ui.binding2.FragmentJobStatusBinding;
import app.ui.binding2.ItemActivityFragmentActivityBinding;
import app.ui.binding2.ItemCardBinding;
import app.ui.binding2.ItemChecklistFragmentJobChecklistBinding;
import app.ui.binding2.ItemChecklistSignatureBinding;
import app.ui.binding2.ItemDetailBinding3;
import app.ui.binding2.ItemDetailBindingImpl;
import app.ui.binding2.JobCardActivityBinding;
import app.ui.binding2.ListWithPlaceholderBinding;
import app.ui.binding2.RecyclerBinding2;
import app.ui.binding2.ScrollSummaryBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // layout resource id -> internal binding index
  private static final SparseIntArray layoutIds = new SparseIntArray(26);
  static {
    // Order of the puts does not matter, but each index must match the case of the same number in
    // getDataBinder. Example: LayoutIds.fragmentJobStatus is stored as 18, and case 18 builds
    // FragmentJobStatusBinding.
    layoutIds.put(LayoutIds.activityJobCard, 1);
    layoutIds.put(LayoutIds.dialogUpdateDueDate, 2);
    layoutIds.put(LayoutIds.fragmentAssetDetail, 3);
    layoutIds.put(LayoutIds.fragmentAssignedTo, 4);
    layoutIds.put(LayoutIds.fragmentChecklist, 5);
    layoutIds.put(LayoutIds.fragmentContractDetail, 6);
    layoutIds.put(LayoutIds.fragmentEditJobDetails, 7);
    layoutIds.put(LayoutIds.fragmentEditJobItem, 8);
    layoutIds.put(LayoutIds.fragmentEditJobSchedule, 9);
    layoutIds.put(LayoutIds.fragmentJobActivity, 10);
    layoutIds.put(LayoutIds.fragmentJobAssignmentAssigned, 11);
    layoutIds.put(LayoutIds.fragmentJobAssignmentAvailable, 12);
    layoutIds.put(LayoutIds.fragmentJobCheckList, 13);
    layoutIds.put(LayoutIds.fragmentJobDetails, 14);
    layoutIds.put(LayoutIds.fragmentJobMessages, 15);
    layoutIds.put(LayoutIds.fragmentBrareDex, 16);
    layoutIds.put(LayoutIds.fragmentJobProducts, 17);
    layoutIds.put(LayoutIds.fragmentJobStatus, 18);
    layoutIds.put(LayoutIds.itemActivityFragmentActivity, 19);
    layoutIds.put(LayoutIds.itemChecklistFragmentJobChecklist, 20);
    layoutIds.put(LayoutIds.itemChecklistImageFragmentJobChecklist, 21);
    layoutIds.put(LayoutIds.itemChecklistJobProductLookupFragmentJobChecklist, 22);
    layoutIds.put(LayoutIds.itemChecklistLinkFragmentJobChecklist, 23);
    layoutIds.put(LayoutIds.itemChecklistSignatureFragmentJobChecklist, 24);
    layoutIds.put(LayoutIds.itemUserFragmentJobAssignmentAssigned, 25);
    layoutIds.put(LayoutIds.itemUserFragmentJobAssignmentAvailable, 26);
  }

  /**
   * Collects the data binder mappers of the dependent modules
   *
   * @return a list with all the required DataBinderMappers
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the fifteen mappers added below, and each call returns a newly built
    // list of new mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(15);
    // These mappers belong to other modules, so bindings for layouts outside the 26 listed here
    // must be found through them and not through this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new co.zuper.android.notes_ui_shared.DataBinderMapperImpl());
    result.add(new co.zuper.view.chatview.DataBinderMapperImpl());
    result.add(new com.scanlibrary.DataBinderMapperImpl());
    result.add(new com.miririo.util.multipageformadapter.DataBinderMapperImpl());
    result.add(new com.miririo.util.view.DataBinderMapperImpl());
    result.add(new zuper.features.jobs_customers_common.DataBinderMapperImpl());
    result.add(new zuper.features.jobs_ui_shared.DataBinderMapperImpl());
    result.add(new zuper.features.products.DataBinderMapperImpl());
    result.add(new zuper.features.shared.DataBinderMapperImpl());
    result.add(new zuper.libraries.core.DataBinderMapperImpl());
    result.add(new zuper.libraries.data.DataBinderMapperImpl());
    result.add(new zuper.libraries.navigation.DataBinderMapperImpl());
    result.add(new zuper.libraries.uploadqueue.DataBinderMapperImpl());
    result.add(new zuper.libraries.utils.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: LayoutIds.fragmentBrareDex gives 16. Case 16 returns FabRecyclerBinding if the tag
    // is "layout/fragment_job_notes_0". An unmapped id gives 0 and returns null.
    int tmpId = layoutIds.get(layoutId);
    // Any id not in layoutIds reads back 0 and skips straight to the final null, without reading
    // the view's tag.
    if (tmpId > 0) {
      final Object tag = view.getTag();
      // A mapped layout requires its root view to carry a tag, and a missing one fails with a
      // RuntimeException instead of returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every index from 1 to 26 has a case, so a mapped id always either returns a binding or
      // throws, and the null after the switch is reached only for unmapped ids.
      switch(tmpId) {
        case  1: {
          // Each case compares the whole tag with equals, so a tag naming a different layout, or
          // the same layout with another suffix such as "_1", throws IllegalArgumentException.
          if ("layout/activity_job_card_0".equals(tag)) {
            return new JobCardActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_job_card is invalid. Received: " + tag);
        }
        case  2: {
          // Here the binding class name does not follow the layout name: dialog_update_due_date is
          // built as FormRowBinding. The exception message still names the layout, not the class.
          if ("layout/dialog_update_due_date_0".equals(tag)) {
            return new FormRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update_due_date is invalid. Received: " + tag);
        }
        case  3: {
          // The asset-detail layout is built as DetailsBinding, so a search by class name will not
          // find this layout.
          if ("layout/fragment_asset_detail_0".equals(tag)) {
            return new DetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_asset_detail is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_assigned_to_0".equals(tag)) {
            return new FragmentAssignedToBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_assigned_to is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_checklist_0".equals(tag)) {
            return new FragmentChecklistBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_checklist is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_contract_detail_0".equals(tag)) {
            return new FragmentContractDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contract_detail is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_edit_job_details_0".equals(tag)) {
            return new FragmentEditJobDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_job_details is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_edit_job_item_0".equals(tag)) {
            return new EditFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_job_item is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_edit_job_schedule_0".equals(tag)) {
            return new FormBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_job_schedule is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_job_activity_0".equals(tag)) {
            return new RecyclerBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_activity is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_job_assignment_assigned_0".equals(tag)) {
            return new ListWithPlaceholderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_assignment_assigned is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_job_assignment_available_0".equals(tag)) {
            return new FormWithListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_assignment_available is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_job_check_list_0".equals(tag)) {
            return new FragmentJobCheckListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_check_list is invalid. Received: " + tag);
        }
        case  14: {
          // The job-details fragment is built as ContentBinding, a different class from the
          // ContentBindingImpl used by the checklist module's mapper.
          if ("layout/fragment_job_details_0".equals(tag)) {
            return new ContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_details is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_job_messages_0".equals(tag)) {
            return new ChatViewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_messages is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_job_notes_0".equals(tag)) {
            return new FabRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_notes is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_job_products_0".equals(tag)) {
            return new FragmentJobProductsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_products is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_job_status_0".equals(tag)) {
            return new FragmentJobStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_status is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/item_activity_fragment_activity_0".equals(tag)) {
            return new ItemActivityFragmentActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_activity_fragment_activity is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/item_checklist_fragment_job_checklist_0".equals(tag)) {
            return new ItemChecklistFragmentJobChecklistBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_checklist_fragment_job_checklist is invalid. Received: " + tag);
        }
        case  21: {
          // The image checklist item is built as ScrollSummaryBinding, again named apart from its
          // layout.
          if ("layout/item_checklist_image_fragment_job_checklist_0".equals(tag)) {
            return new ScrollSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_checklist_image_fragment_job_checklist is invalid. Received: " + tag);
        }
        case  22: {
          // The product-lookup checklist item is built as ButtonSummaryBinding.
          if ("layout/item_checklist_job_product_lookup_fragment_job_checklist_0".equals(tag)) {
            return new ButtonSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_checklist_job_product_lookup_fragment_job_checklist is invalid. Received: " + tag);
        }
        case  23: {
          // The link checklist item is built as ItemDetailBindingImpl, while case 26 uses the
          // separate ItemDetailBinding3.
          if ("layout/item_checklist_link_fragment_job_checklist_0".equals(tag)) {
            return new ItemDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_checklist_link_fragment_job_checklist is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/item_checklist_signature_fragment_job_checklist_0".equals(tag)) {
            return new ItemChecklistSignatureBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_checklist_signature_fragment_job_checklist is invalid. Received: " + tag);
        }
        case  25: {
          // Both user-item layouts for job assignment have their own binding classes: the assigned
          // list uses ItemCardBinding, and the available list uses ItemDetailBinding3 in the next
          // case.
          if ("layout/item_user_fragment_job_assignment_assigned_0".equals(tag)) {
            return new ItemCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_fragment_job_assignment_assigned is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/item_user_fragment_job_assignment_available_0".equals(tag)) {
            return new ItemDetailBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_fragment_job_assignment_available is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the first element is read, so views[0] is only
    // touched when at least one view exists.
    if (views == null || views.length == 0) {
      return null;
    }
    int tmpId = layoutIds.get(layoutId);
    // For a mapped id, the first view must still carry a tag or this throws. When it does, the
    // method returns null the same as for an unmapped id.
    if (tmpId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, which also avoids building LayoutTagLookup.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_job_messages_0" gives LayoutIds.fragmentJobMessages, while an
    // unknown tag misses the map and gives 0.
    Integer tmpVal = LayoutTagLookup.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // No binding id names are known here; returning null lets the dependent mappers answer.
    return null;
  }

  /**
   * As a nested holder class, its table is built the first time getLayoutId looks up a non-null
   * tag, not when the outer class loads.
   */
  private static class LayoutTagLookup {
    /**
     * It holds 26 entries, and each key equals the tag string checked in the getDataBinder case
     * for the same layout.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap(26);

    static {
      tagToLayoutId.put("layout/activity_job_card_0", LayoutIds.activityJobCard);
      tagToLayoutId.put("layout/dialog_update_due_date_0", LayoutIds.dialogUpdateDueDate);
      tagToLayoutId.put("layout/fragment_asset_detail_0", LayoutIds.fragmentAssetDetail);
      tagToLayoutId.put("layout/fragment_assigned_to_0", LayoutIds.fragmentAssignedTo);
      tagToLayoutId.put("layout/fragment_checklist_0", LayoutIds.fragmentChecklist);
      tagToLayoutId.put("layout/fragment_contract_detail_0", LayoutIds.fragmentContractDetail);
      tagToLayoutId.put("layout/fragment_edit_job_details_0", LayoutIds.fragmentEditJobDetails);
      tagToLayoutId.put("layout/fragment_edit_job_item_0", LayoutIds.fragmentEditJobItem);
      tagToLayoutId.put("layout/fragment_edit_job_schedule_0", LayoutIds.fragmentEditJobSchedule);
      tagToLayoutId.put("layout/fragment_job_activity_0", LayoutIds.fragmentJobActivity);
      tagToLayoutId.put("layout/fragment_job_assignment_assigned_0", LayoutIds.fragmentJobAssignmentAssigned);
      tagToLayoutId.put("layout/fragment_job_assignment_available_0", LayoutIds.fragmentJobAssignmentAvailable);
      tagToLayoutId.put("layout/fragment_job_check_list_0", LayoutIds.fragmentJobCheckList);
      tagToLayoutId.put("layout/fragment_job_details_0", LayoutIds.fragmentJobDetails);
      tagToLayoutId.put("layout/fragment_job_messages_0", LayoutIds.fragmentJobMessages);
      // The notes tag maps to LayoutIds.fragmentBrareDex, the id that layoutIds stores as 16. That
      // keeps this lookup and case 16 pointing at the same layout.
      tagToLayoutId.put("layout/fragment_job_notes_0", LayoutIds.fragmentBrareDex);
      tagToLayoutId.put("layout/fragment_job_products_0", LayoutIds.fragmentJobProducts);
      tagToLayoutId.put("layout/fragment_job_status_0", LayoutIds.fragmentJobStatus);
      tagToLayoutId.put("layout/item_activity_fragment_activity_0", LayoutIds.itemActivityFragmentActivity);
      tagToLayoutId.put("layout/item_checklist_fragment_job_checklist_0", LayoutIds.itemChecklistFragmentJobChecklist);
      tagToLayoutId.put("layout/item_checklist_image_fragment_job_checklist_0", LayoutIds.itemChecklistImageFragmentJobChecklist);
      tagToLayoutId.put("layout/item_checklist_job_product_lookup_fragment_job_checklist_0", LayoutIds.itemChecklistJobProductLookupFragmentJobChecklist);
      tagToLayoutId.put("layout/item_checklist_link_fragment_job_checklist_0", LayoutIds.itemChecklistLinkFragmentJobChecklist);
      tagToLayoutId.put("layout/item_checklist_signature_fragment_job_checklist_0", LayoutIds.itemChecklistSignatureFragmentJobChecklist);
      tagToLayoutId.put("layout/item_user_fragment_job_assignment_assigned_0", LayoutIds.itemUserFragmentJobAssignmentAssigned);
      tagToLayoutId.put("layout/item_user_fragment_job_assignment_available_0", LayoutIds.itemUserFragmentJobAssignmentAvailable);
    }
  }
}
