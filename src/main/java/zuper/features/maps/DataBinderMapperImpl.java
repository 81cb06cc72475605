/*
 * Maps the two layouts ACTIVITY_LOCATION_HISTORY and ACTIVITY_TRACK_JOB_USERS to their binding
 * classes for data binding. The static table gives each global layout id a local case 1 or 2.
 * getDataBinder builds the binding only when the root view's tag exactly matches that layout's
 * string, and getLayoutId maps those tag strings back to the global ids. It names six dependency
 * mappers.
 */
package zuper.features.maps;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mapsui.LayoutIds;

import app.databinding6.ActivityCalendarBindingImpl;
import app.databinding6.FragmentDashboardBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    // LocationHistoryActivity passes ACTIVITY_LOCATION_HISTORY to DataBindingUtil.setContentView,
    // and here that id is local case 1.
    layoutIds.put(LayoutIds.ACTIVITY_LOCATION_HISTORY, 1);
    layoutIds.put(LayoutIds.ACTIVITY_TRACK_JOB_USERS, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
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
    // Unknown layouts read 0 and fall through to null without touching the view.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with an untagged root throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // In case 1, the tag "layout/activity_location_history_0" builds
          // ActivityCalendarBindingImpl. Any other tag, such as one ending in "_1", throws
          // IllegalArgumentException naming the received tag.
          if ("layout/activity_location_history_0".equals(tag)) {
            return new ActivityCalendarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_location_history is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_track_job_users_0".equals(tag)) {
            return new FragmentDashboardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_track_job_users is invalid. Received: " + tag);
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
    // Only the first view's tag is checked, and after that known and unknown layouts alike return
    // null.
    int localizedLayoutId  = layoutIds.get(layoutId);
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
    Integer tmpVal = LayoutTagLookup.tagIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = null;
    return tmpVal;
  }

  private static class LayoutTagLookup {
    /**
     * Filled on first use of this nested class, with each tag string mapped to the same global id
     * used in the table above.
     */
    static final HashMap<String, Integer> tagIds = new HashMap<String, Integer>(2);

    static {
      tagIds.put("layout/activity_location_history_0", LayoutIds.ACTIVITY_LOCATION_HISTORY);
      tagIds.put("layout/activity_track_job_users_0", LayoutIds.ACTIVITY_TRACK_JOB_USERS);
    }
  }
}
