/*
 * Maps three layouts to their binding classes for data binding. A static table turns each global
 * layout id into a local case number from 1 to 3. getDataBinder checks that the root view's tag is
 * exactly that layout's expected string before building the binding, and getLayoutId does the
 * reverse lookup from tag string back to global id. Layouts missing from the table give null or 0.
 */
package zuper.features.jobs_ui_shared;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jobsui.LayoutIds;

import app.binding7.SearchListBindingImpl;
import app.binding7.SearchPanelBindingImpl;
import app.binding7.WheelPickerLayoutBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    // Local numbers 1, 2 and 3 must match the case labels in getDataBinder, and an id missing here
    // reads back as 0.
    layoutIds.put(LayoutIds.BOTTOM_SHEET_SLOT_DURATION_FILTER, 1);
    layoutIds.put(LayoutIds.BOTTOM_SHEET_SLOT_SKILL_FILTER, 2);
    layoutIds.put(LayoutIds.BOTTOM_SHEET_SLOT_TEAM_FILTER, 3);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.miririo.util.multipageformadapter.DataBinderMapperImpl());
    result.add(new com.miririo.util.view.DataBinderMapperImpl());
    result.add(new zuper.features.shared.DataBinderMapperImpl());
    result.add(new zuper.libraries.core.DataBinderMapperImpl());
    result.add(new zuper.libraries.data.DataBinderMapperImpl());
    result.add(new zuper.libraries.navigation.DataBinderMapperImpl());
    result.add(new zuper.libraries.utils.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A 0 here means the layout matches no case, and the method falls through to null without
    // touching the view.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout must have a tagged root, and an untagged one throws instead of returning
      // null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, LayoutIds.BOTTOM_SHEET_SLOT_TEAM_FILTER reads local 3, and a tag of
      // "layout/bottom_sheet_slot_team_filter_0" builds a SearchPanelBindingImpl. Any other tag,
      // even the same name with another suffix, throws IllegalArgumentException naming what was
      // received.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/bottom_sheet_slot_duration_filter_0".equals(tag)) {
            return new WheelPickerLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_slot_duration_filter is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/bottom_sheet_slot_skill_filter_0".equals(tag)) {
            return new SearchListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_slot_skill_filter is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/bottom_sheet_slot_team_filter_0".equals(tag)) {
            return new SearchPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_slot_team_filter is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId  = layoutIds.get(layoutId);
    // For a known layout the first view still needs a tag, or this throws; otherwise null is
    // returned.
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
    if (tag == null) {
      return 0;
    }
    // This reverses the table in getDataBinder. For example,
    // "layout/bottom_sheet_slot_skill_filter_0" gives LayoutIds.BOTTOM_SHEET_SLOT_SKILL_FILTER,
    // and an unknown tag gives 0.
    Integer tmpVal = LayoutTagLookup.tagIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = null;
    return tmpVal;
  }

  /**
   * Kept in a nested class so the map is built only when getLayoutId first touches it.
   */
  private static class LayoutTagLookup {
    static final HashMap<String, Integer> tagIds = new HashMap<String, Integer>(3);

    static {
      tagIds.put("layout/bottom_sheet_slot_duration_filter_0", LayoutIds.BOTTOM_SHEET_SLOT_DURATION_FILTER);
      tagIds.put("layout/bottom_sheet_slot_skill_filter_0", LayoutIds.BOTTOM_SHEET_SLOT_SKILL_FILTER);
      tagIds.put("layout/bottom_sheet_slot_team_filter_0", LayoutIds.BOTTOM_SHEET_SLOT_TEAM_FILTER);
    }
  }
}
