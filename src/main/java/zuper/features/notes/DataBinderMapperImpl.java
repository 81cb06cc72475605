/*
 * Maps this module's one data-binding layout, the new-note screen, to the binding class that
 * should wrap it. A layout resource id is first turned into a small local number through a sparse
 * table, and then the root view's tag is checked against the expected tag string before the
 * binding is built. getLayoutId does the reverse step, from tag string back to resource id.
 * collectDependencies lists the mappers of eight other modules.
 */
package zuper.features.notes;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resids.NoteBindingIds;

import notesbinding.NewNoteActivityBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a key that was never put, so
   * 0 can safely mean "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYNEWNOTE = 1;
  
  private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(1);
  
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(NoteBindingIds.activityNewNote, LAYOUT_ACTIVITYNEWNOTE);
  }
  
  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.scanlibrary.DataBinderMapperImpl());
    result.add(new zuper.features.shared.DataBinderMapperImpl());
    result.add(new zuper.libraries.core.DataBinderMapperImpl());
    result.add(new zuper.libraries.data.DataBinderMapperImpl());
    result.add(new zuper.libraries.navigation.DataBinderMapperImpl());
    result.add(new zuper.libraries.uploadqueue.DataBinderMapperImpl());
    result.add(new zuper.libraries.utils.DataBinderMapperImpl());
    return result;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An id from another module reads as 0 here, skips the tag checks and ends in null;
    // NoteBindingIds.activityNewNote reads as 1 and reaches the switch.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYNEWNOTE: {
          // The tag must match this string exactly; any other non-null tag throws rather than
          // building a binding over the wrong view tree.
          if ("layout/activity_new_note_0".equals(tag)) {
            return new NewNoteActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_note is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read, so no index error can occur here.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first root's tag is checked, and no case exists for several roots, so even a known
    // id with a tag ends in null.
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
    // Unknown tags give 0, the same value the lookups above treat as "no layout".
    Integer tmpVal = NotesLayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = null;
    return tmpVal;
  }

  private static class NotesLayoutTags {
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(1);
    static {
      tagToLayoutId.put("layout/activity_new_note_0", NoteBindingIds.activityNewNote);
    }
  }
}
