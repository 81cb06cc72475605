/*
 * Abstract binding for a note with an image. It fixes the image, the included user-header binding
 * and two text views when it is built, and holds the User and Note that subclasses render.
 */
package app.binding9;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.user.User;
import app.note.Note;

public abstract class NoteImageBindingBase extends ViewDataBinding {

  public final ImageView image;

  public final UserHeaderBaseBinding layoutNoteHeader;

  public final TextView title;

  public final TextView subtitle;

  /**
   * Item and header stay null until their setters run.
   */
  protected User item;

  protected Note header;

  protected NoteImageBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, UserHeaderBaseBinding headerBinding, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.layoutNoteHeader = headerBinding;
    this.title = title;
    this.subtitle = subtitle;
  }

  public abstract void setItem(User item);

  public abstract void setHeader(Note header);

}
