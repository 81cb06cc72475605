/*
 * Connects this module's layout resources to their data-binding classes in both directions.
 * LAYOUT_IDS turns a layout resource id into a local index from 1 to 11. getDataBinder switches on
 * that index, checks that the root view's tag is the expected "layout/..._0" string, and builds
 * the matching binding. getLayoutId goes the other way, from a tag string to a layout id, through
 * LayoutTagLookup. collectDependencies lists the mappers of other modules, and layouts missing
 * from LAYOUT_IDS give null here.
 */
package zuper.features.jobs;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.resources.LayoutIds;

import app.ui.binding6.ActivityBindingImpl;
import app.ui.binding6.ActivityJobsBindingImpl;
import app.ui.binding6.ActivityMessagesBindingImpl;
import app.ui.binding6.CalendarFragmentBindingImpl;
import app.ui.binding6.CardBindingImpl;
import app.ui.binding6.ContactFormBindingImpl;
import app.ui.binding6.ContentBindingImpl;
import app.ui.binding6.FragmentBindingImpl;
import app.ui.binding6.ListScreenBindingImpl;
import app.ui.binding6.ShapeItemBindingImpl;
import app.ui.binding6.ItemCardBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local indices start at 1 and 0 means
   * "not one of this module's layouts". For example, LayoutIds.FRAGMENT_JOBS maps to 5 and an
   * unrelated layout id maps to 0.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(11);

  static {
    LAYOUT_IDS.put(LayoutIds.ACTIVITY_BULK_ASSIGN, 1);
    LAYOUT_IDS.put(LayoutIds.ACTIVITY_JOB_PICKER, 2);
    LAYOUT_IDS.put(LayoutIds.ACTIVITY_JOBS, 3);
    LAYOUT_IDS.put(LayoutIds.ACTIVITY_MESSAGES, 4);
    LAYOUT_IDS.put(LayoutIds.FRAGMENT_JOBS, 5);
    LAYOUT_IDS.put(LayoutIds.FRAGMENT_NEW_JOB_JOB_DETAIL, 6);
    LAYOUT_IDS.put(LayoutIds.FRAGMENT_SCHEDULE, 7);
    LAYOUT_IDS.put(LayoutIds.ITEM_JOB_ACTIVITY_JOB_PICKER, 8);
    LAYOUT_IDS.put(LayoutIds.ITEM_JOB_PREVIEW_ASSET, 9);
    LAYOUT_IDS.put(LayoutIds.ITEM_JOB_PREVIEW_CONTRACT, 10);
    LAYOUT_IDS.put(LayoutIds.ITEM_USER_ACTIVITY_BULK_ASSIGN, 11);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 13 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new co.zuper.view.chatview.DataBinderMapperImpl());
    result.add(new com.scanlibrary.DataBinderMapperImpl());
    result.add(new com.miririo.util.multipageformadapter.DataBinderMapperImpl());
    result.add(new com.miririo.util.view.DataBinderMapperImpl());
    result.add(new zuper.features.jobs_customers_common.DataBinderMapperImpl());
    result.add(new zuper.features.jobs_ui_shared.DataBinderMapperImpl());
    result.add(new zuper.features.shared.DataBinderMapperImpl());
    result.add(new zuper.libraries.core.DataBinderMapperImpl());
    result.add(new zuper.libraries.data.DataBinderMapperImpl());
    result.add(new zuper.libraries.navigation.DataBinderMapperImpl());
    result.add(new zuper.libraries.uploadqueue.DataBinderMapperImpl());
    result.add(new zuper.libraries.utils.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null for every id, so the name is looked up in the mappers from collectDependencies.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from LAYOUT_IDS gives 0, which skips the switch and returns null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every layout in the table needs a tag on its root view, so a missing tag throws rather
      // than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own "_0" tag and throws IllegalArgumentException naming the
      // layout for any other tag. For example, FRAGMENT_SCHEDULE gives index 7, so the tag must be
      // "layout/fragment_schedule_0" and CalendarFragmentBindingImpl is built. The binding class
      // names do not follow the layout names, so this switch is the only record of which class
      // serves which layout.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_bulk_assign_0".equals(tag)) {
            return new FragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bulk_assign is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_job_picker_0".equals(tag)) {
            return new ActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_job_picker is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_jobs_0".equals(tag)) {
            return new ActivityJobsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jobs is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_messages_0".equals(tag)) {
            return new ActivityMessagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_messages is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_jobs_0".equals(tag)) {
            return new ListScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_jobs is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_new_job_job_detail_0".equals(tag)) {
            return new ContactFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_job_job_detail is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_schedule_0".equals(tag)) {
            return new CalendarFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/item_job_activity_job_picker_0".equals(tag)) {
            return new ItemCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_job_activity_job_picker is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/item_job_preview_asset_0".equals(tag)) {
            return new ShapeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_job_preview_asset is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/item_job_preview_contract_0".equals(tag)) {
            return new ContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_job_preview_contract is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/item_user_activity_bulk_assign_0".equals(tag)) {
            return new CardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_activity_bulk_assign is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // A null or empty array returns null before any table lookup.
    if(view == null || view.length == 0) {
      return null;
    }
    // For a known layout only the first view's tag is checked, and a missing tag throws. Every
    // path that does not throw returns null, so no binding is created from a view array here.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // An unknown tag is absent from the map and yields 0. For example, "layout/activity_jobs_0"
    // yields LayoutIds.ACTIVITY_JOBS.
    Integer tmpVal = LayoutTagLookup.LAYOUT_TAGS.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * As a nested static holder, this class is initialised, and its map filled, only on the first
   * call that reads LAYOUT_TAGS.
   */
  private static class LayoutTagLookup {
    /**
     * The keys are the same tag strings that getDataBinder accepts, and the values are the layout
     * ids used as keys in LAYOUT_IDS, so the two tables must be kept in step.
     */
    static final HashMap<String, Integer> LAYOUT_TAGS = new HashMap<>(11);

    static {
      LAYOUT_TAGS.put("layout/activity_bulk_assign_0", LayoutIds.ACTIVITY_BULK_ASSIGN);
      LAYOUT_TAGS.put("layout/activity_job_picker_0", LayoutIds.ACTIVITY_JOB_PICKER);
      LAYOUT_TAGS.put("layout/activity_jobs_0", LayoutIds.ACTIVITY_JOBS);
      LAYOUT_TAGS.put("layout/activity_messages_0", LayoutIds.ACTIVITY_MESSAGES);
      LAYOUT_TAGS.put("layout/fragment_jobs_0", LayoutIds.FRAGMENT_JOBS);
      LAYOUT_TAGS.put("layout/fragment_new_job_job_detail_0", LayoutIds.FRAGMENT_NEW_JOB_JOB_DETAIL);
      LAYOUT_TAGS.put("layout/fragment_schedule_0", LayoutIds.FRAGMENT_SCHEDULE);
      LAYOUT_TAGS.put("layout/item_job_activity_job_picker_0", LayoutIds.ITEM_JOB_ACTIVITY_JOB_PICKER);
      LAYOUT_TAGS.put("layout/item_job_preview_asset_0", LayoutIds.ITEM_JOB_PREVIEW_ASSET);
      LAYOUT_TAGS.put("layout/item_job_preview_contract_0", LayoutIds.ITEM_JOB_PREVIEW_CONTRACT);
      LAYOUT_TAGS.put("layout/item_user_activity_bulk_assign_0", LayoutIds.ITEM_USER_ACTIVITY_BULK_ASSIGN);
    }
  }
}
