/*
 * Maps layout resource ids and root-view tags to data-binding classes for the one checklist layout
 * held here, and maps that layout's tag string back to its resource id. getDataBinder turns the
 * resource id into an index through layoutIds, then checks the view's tag before building
 * ContentBindingImpl. getLayoutId reads the nested LayoutTagLookup table. Both tables are static
 * and filled once, so a layout added to one needs a matching entry in the other with the same tag
 * string.
 */
package zuper.features.job_checklist;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.binding7.ContentBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  // layout resource id -> internal binding index
  private static final SparseIntArray layoutIds = new SparseIntArray(1);
  static {
    // Index 1 is the only entry. SparseIntArray reads back 0 for any id not put here, and
    // getDataBinder treats 0 as unmapped.
    layoutIds.put(app.checklist2.R.layout.activity_check_list, 1);
  }

  /**
   * Collects the data binder mappers of the dependent modules
   *
   * @return a list with all the required DataBinderMappers
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the eight mappers added below, and a new list is built on each call.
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
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int tmpId = layoutIds.get(layoutId);
    if (tmpId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if(tmpId == 1) {
        // The tag must equal this exact string. Any other non-null tag throws rather than
        // returning null.
        if ("layout/activity_check_list_0".equals(tag)) {
          return new ContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_check_list is invalid. Received: " + tag);
      }

    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    // Even when the id is mapped and the first view has a tag, this method still returns null.
    int tmpId = layoutIds.get(layoutId);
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
    if (tag == null) {
      return 0;
    }
    // Example: "layout/activity_check_list_0" gives app.checklist2.R.layout.activity_check_list,
    // and any other tag gives 0.
    Integer tmpVal = LayoutTagLookup.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This mapper holds no binding id names, so it returns null for every id.
    String tmpVal = null;
    return tmpVal;
  }

  /**
   * As a nested holder, its static table is built on first access, which happens in getLayoutId
   * with a non-null tag.
   */
  private static class LayoutTagLookup {
    static final HashMap<String, Integer> tagToLayoutId = new HashMap(1);

    static {
      tagToLayoutId.put("layout/activity_check_list_0", app.checklist2.R.layout.activity_check_list);
    }
  }
}
