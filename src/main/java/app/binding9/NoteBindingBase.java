/*
 * Abstract binding for a note row. It fixes the included user-header binding and three text views
 * when it is built, and holds the User and Note that subclasses render.
 */
package app.binding9;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.user.User;
import app.note.Note;

public abstract class NoteBindingBase extends ViewDataBinding {

  /**
   * Nested binding for the included header layout. The subclass forwards the item to it.
   */
  public final UserHeaderBaseBinding layoutNoteHeader;
  public final TextView title;
  public final TextView subtitle;
  public final TextView body;
  protected User item;
  protected Note header;

  protected NoteBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                            UserHeaderBaseBinding header2, TextView title, TextView subtitle,
                            TextView body) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutNoteHeader = header2;
    this.title = title;
    this.subtitle = subtitle;
    this.body = body;
  }

  public abstract void setHeader(Note header);

  public abstract void setItem(User item);

}
