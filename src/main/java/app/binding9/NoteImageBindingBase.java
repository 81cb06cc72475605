package app.binding9;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import item.NoteItemModel;
import note.NoteHeaderModel;

/**
 * Holds the image note card's views, the included header binding and the nullable item and header
 * models. Subclasses implement the setters and the rebinding.
 */
public abstract class NoteImageBindingBase extends ViewDataBinding {

  public final ImageView image;

  public final NoteHeaderBinding headerBinding;

  public final TextView title;

  public final TextView subtitle;

  protected NoteItemModel item;

  protected NoteHeaderModel header;

  protected NoteImageBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, NoteHeaderBinding headerBinding, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.headerBinding = headerBinding;
    this.title = title;
    this.subtitle = subtitle;
  }

  public abstract void setItem(NoteItemModel item);

  public abstract void setHeader(NoteHeaderModel header);

}
