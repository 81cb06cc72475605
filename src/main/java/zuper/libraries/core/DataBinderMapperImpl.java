/*
 * Maps the six layout ids keyed by StatesLayoutIds to their binding classes for androidx data
 * binding. A layout id is turned into a local number from 1 to 6 through layoutIdsBySparseKey.
 * getDataBinder checks the root view's tag for that number and builds the binding. getLayoutId
 * maps a tag back to a layout id through LayoutTagMap. The to-do feature's mapper lists this class
 * among its dependencies, and this class lists seven mappers of its own.
 */
package zuper.libraries.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import corebindings.LayoutEmptyPlaceholderBinding;
import corebindings.LayoutLoadingBinding;
import corebindings.LayoutOfflineErrorBinding;
import corebindings.LayoutServerErrorBinding;
import sharedui.StatesBinding;
import corebindings.LayoutUserProfileBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.includes.StatesLayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Capacity 6 matches the entries below; numbering starts at 1 because an absent key reads as 0.
   */
  private static final SparseIntArray layoutIdsBySparseKey = new SparseIntArray(6);

  static {
    layoutIdsBySparseKey.put(StatesLayoutIds.layout_empty_placeholder, 1);
    layoutIdsBySparseKey.put(StatesLayoutIds.layout_loading, 2);
    layoutIdsBySparseKey.put(StatesLayoutIds.layout_offline_error, 3);
    layoutIdsBySparseKey.put(StatesLayoutIds.layout_server_error, 4);
    layoutIdsBySparseKey.put(StatesLayoutIds.layout_states, 5);
    layoutIdsBySparseKey.put(StatesLayoutIds.layout_user_profile, 6);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Seven mappers follow, matching the capacity; multipageformadapter and uploadqueue are in
    // this list but not in the to-do feature's list.
    ArrayList<DataBinderMapper> result = new ArrayList<>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.miririo.util.multipageformadapter.DataBinderMapperImpl());
    result.add(new com.miririo.util.view.DataBinderMapperImpl());
    result.add(new zuper.libraries.data.DataBinderMapperImpl());
    result.add(new zuper.libraries.navigation.DataBinderMapperImpl());
    result.add(new zuper.libraries.uploadqueue.DataBinderMapperImpl());
    result.add(new zuper.libraries.utils.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: StatesLayoutIds.layout_states gives 5, whose branch needs the tag
    // "layout/layout_states_0" and builds StatesBinding. Any other tag throws
    // IllegalArgumentException, and an id outside the six gives 0 and returns null.
    int localizedLayoutId = layoutIdsBySparseKey.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view for one of these six layouts must carry a tag; null is rejected before the switch,
      // so no branch sees it.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/layout_empty_placeholder_0".equals(tag)) {
            return new LayoutEmptyPlaceholderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_empty_placeholder is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/layout_loading_0".equals(tag)) {
            return new LayoutLoadingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_loading is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/layout_offline_error_0".equals(tag)) {
            return new LayoutOfflineErrorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_offline_error is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/layout_server_error_0".equals(tag)) {
            return new LayoutServerErrorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_server_error is invalid. Received: " + tag);
        }
        case  5: {
          // Unlike the other branches, this one builds a class from the sharedui package rather
          // than corebindings.
          if("layout/layout_states_0".equals(tag)) {
            return new StatesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_states is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/layout_user_profile_0".equals(tag)) {
            return new LayoutUserProfileBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_user_profile is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty input returns null; otherwise only the first view's tag is checked, and the
    // method returns null whenever it does not throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdsBySparseKey.get(layoutId);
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
    // 0 stands for an unknown tag, matching the value an unknown layout id reads as in
    // layoutIdsBySparseKey.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding ids are named here; every id gives null.
    String tmpVal = null;
    return tmpVal;
  }

  private static class LayoutTagMap {
    /**
     * Each tag here is the one getDataBinder accepts for the same layout id, so adding a layout
     * means updating both maps and the switch.
     */
    final static HashMap<String, Integer> layoutIdsByTag = new HashMap<>(6);
    static {
      layoutIdsByTag.put("layout/layout_empty_placeholder_0", StatesLayoutIds.layout_empty_placeholder);
      layoutIdsByTag.put("layout/layout_loading_0", StatesLayoutIds.layout_loading);
      layoutIdsByTag.put("layout/layout_offline_error_0", StatesLayoutIds.layout_offline_error);
      layoutIdsByTag.put("layout/layout_server_error_0", StatesLayoutIds.layout_server_error);
      layoutIdsByTag.put("layout/layout_states_0", StatesLayoutIds.layout_states);
      layoutIdsByTag.put("layout/layout_user_profile_0", StatesLayoutIds.layout_user_profile);
    }
  }
}
