/*
 * Turns a layout id and its inflated root view into the binding class for one of four broadcast
 * layouts, and turns a root tag string back into its layout id. getDataBinder picks a case through
 * layoutIdToCode, then requires the root's tag to equal that layout's exact string before it
 * constructs the binding. BroadcastTagMap answers getLayoutId with the same strings, so both
 * tables must list the same layouts. collectDependencies returns new mapper instances for seven
 * other modules.
 */
package zuper.features.broadcast;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import broadcastbindings.ActivityBroadcastDetailBinding;
import broadcastbindings.ActivityBroadcastsBindingImpl;
import broadcastbindings.FragmentMyBroadcastsBinding;
import broadcastbindings.FragmentOtherBroadcastsBinding;

import broadcastresources.BroadcastLayouts;

public class DataBinderMapperImpl extends DataBinderMapper {


  // Maps layout resource ids to the internal codes used in getDataBinder.
  private static final SparseIntArray layoutIdToCode = new SparseIntArray(4);

  static {
    // Codes start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder
    // reads 0 as an unknown layout.
    layoutIdToCode.put(BroadcastLayouts.activity_broadcast_detail, 1);
    layoutIdToCode.put(BroadcastLayouts.activity_broadcasts, 2);
    layoutIdToCode.put(BroadcastLayouts.fragment_my_broadcasts, 3);
    layoutIdToCode.put(BroadcastLayouts.fragment_other_broadcasts, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.miririo.util.view.DataBinderMapperImpl());
    result.add(new zuper.features.shared.DataBinderMapperImpl());
    result.add(new zuper.libraries.core.DataBinderMapperImpl());
    result.add(new zuper.libraries.data.DataBinderMapperImpl());
    result.add(new zuper.libraries.navigation.DataBinderMapperImpl());
    result.add(new zuper.libraries.utils.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an id from another module is absent, so this yields 0, the branch is skipped and
    // the method returns null instead of throwing.
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // An untagged root throws here for any of the four layouts, before the switch is reached.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // A tag from another layout falls through to the throw, for example
          // "layout/activity_broadcasts_0" passed with the detail id.
          if ("layout/activity_broadcast_detail_0".equals(tag)) {
            return new ActivityBroadcastDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_broadcast_detail is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_broadcasts_0".equals(tag)) {
            return new ActivityBroadcastsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_broadcasts is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_my_broadcasts_0".equals(tag)) {
            return new FragmentMyBroadcastsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_broadcasts is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_other_broadcasts_0".equals(tag)) {
            return new FragmentOtherBroadcastsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_other_broadcasts is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    // Only the first view's tag is checked and no binding is built, so this method returns null
    // whenever it does not throw.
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
    // A null tag returns 0, the same value as a tag missing from BroadcastTagMap.
    if (tag == null) {
      return 0;
    }
    Integer tmpCode = BroadcastTagMap.layoutTags.get(tag);
    return tmpCode == null ? 0 : tmpCode;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Always returns null, whatever localId is.
    String tmpVal = null;
    return tmpVal;
  }

  /**
   * Reverse table of layoutIdToCode. Its keys must equal the literals compared in getDataBinder.
   */
  private static class BroadcastTagMap {

    static final HashMap<String, Integer> layoutTags;

    static {
      layoutTags = new HashMap<>(4);
      layoutTags.put("layout/activity_broadcast_detail_0", BroadcastLayouts.activity_broadcast_detail);
      layoutTags.put("layout/activity_broadcasts_0", BroadcastLayouts.activity_broadcasts);
      layoutTags.put("layout/fragment_my_broadcasts_0", BroadcastLayouts.fragment_my_broadcasts);
      layoutTags.put("layout/fragment_other_broadcasts_0", BroadcastLayouts.fragment_other_broadcasts);
    }
  }
}
