package app.binding9;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import item.NoteItemModel;
import note.NoteHeaderModel;

/**
 * Holds the note card's views and its two nullable models. The implementation fills the views and
 * rebinds whenever either setter runs.
 */
public abstract class NoteBindingBase extends ViewDataBinding {

  /**
   * The included header binding, which is separate from the header model field below.
   */
  public final NoteHeaderBinding header2;
  public final TextView title;
  public final TextView subtitle;
  public final TextView body;
  protected NoteItemModel item;
  protected NoteHeaderModel header;

  protected NoteBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                            NoteHeaderBinding header2, TextView title, TextView subtitle,
                            TextView body) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header2 = header2;
    this.title = title;
    this.subtitle = subtitle;
    this.body = body;
  }

  public abstract void setHeader(NoteHeaderModel header);

  public abstract void setItem(NoteItemModel item);

}
