/*
 * Maps the layout ids of the to-do feature's four layouts to their binding classes for androidx
 * data binding. A layout id is first turned into a local number from 1 to 4 through
 * layoutIdsBySparseKey. getDataBinder switches on that number and checks the root view's tag
 * before it builds the binding. getLayoutId works the other way, from a tag string back to a
 * layout id through LayoutTagMap. collectDependencies names the mappers of other modules.
 */
package zuper.features.todo;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import todobindings.ActivityTodoBinding;
import todobindings.ActivityTodoCompletedBinding;
import todobindings.BottomSheetTodoFragmentBinding;
import todobindings.ItemCustomerBinding;

import todoresources.BindingIds;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means
   * the layout is not one of this module's.
   */
  private static final SparseIntArray layoutIdsBySparseKey = new SparseIntArray(4);

  static {
    layoutIdsBySparseKey.put(BindingIds.activity_todo, 1);
    layoutIdsBySparseKey.put(BindingIds.activity_todo_completed, 2);
    layoutIdsBySparseKey.put(BindingIds.bottom_sheet_todo_fragment, 3);
    layoutIdsBySparseKey.put(BindingIds.item_customer, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 matches the mappers added below; one of them is
    // zuper.libraries.core.DataBinderMapperImpl, which lists its own dependencies in turn.
    ArrayList<DataBinderMapper> result = new ArrayList<>(7);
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
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: layoutId BindingIds.item_customer gives 4, so the view's tag must be exactly
    // "layout/item_customer_0" or an IllegalArgumentException is thrown. Any id not put in the
    // static block gives 0 and falls through to return null.
    int localizedLayoutId = layoutIdsBySparseKey.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_todo_0".equals(tag)) {
            return new ActivityTodoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_todo is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_todo_completed_0".equals(tag)) {
            return new ActivityTodoCompletedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_todo_completed is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/bottom_sheet_todo_fragment_0".equals(tag)) {
            return new BottomSheetTodoFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_todo_fragment is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/item_customer_0".equals(tag)) {
            return new ItemCustomerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_customer is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returns null for a null or empty array; for a known layout it only checks that the first
    // view has a tag, so every call that does not throw returns null.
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
    // A null or unknown tag yields 0, the same value the sparse lookup gives for an unknown
    // layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Every id gives null; no names for binding ids are kept here.
    String tmpVal = null;
    return tmpVal;
  }

  private static class LayoutTagMap {
    /**
     * Holds the reverse of the switch in getDataBinder: each tag checked there maps to the layout
     * id that leads to it, so the map and the switch must change together.
     */
    final static HashMap<String, Integer> layoutIdsByTag = new HashMap<>(4);
    static {
      layoutIdsByTag.put("layout/activity_todo_0", BindingIds.activity_todo);
      layoutIdsByTag.put("layout/activity_todo_completed_0", BindingIds.activity_todo_completed);
      layoutIdsByTag.put("layout/bottom_sheet_todo_fragment_0", BindingIds.bottom_sheet_todo_fragment);
      layoutIdsByTag.put("layout/item_customer_0", BindingIds.item_customer);
    }
  }
}
