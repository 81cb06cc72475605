/*
 * Holds the views of a note card: an included user header, title and subtitle text, and a grid. It
 * also holds the note and profile values that feed those views. Subclasses implement both setters.
 * The constructor only stores the view references and passes the local field count on to
 * ViewDataBinding.
 */
package app.binding9;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import app.note.Note;
import app.user.User;

public abstract class GridCardBaseBinding extends ViewDataBinding {
  @Bindable
  protected Note mNote;

  @Bindable
  protected User mProfile;

  @NonNull
  public final UserHeaderBaseBinding layoutNoteHeader;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final GridLayout grid;

  /**
   * The header binding arrives as headerText and is stored as layoutNoteHeader. titleText and
   * subtitleText share a type, so passing them in the wrong order still compiles.
   */
  protected GridCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridLayout grid, UserHeaderBaseBinding headerText, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.grid = grid;
    this.layoutNoteHeader = headerText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setNote(@Nullable Note note);

  public abstract void setProfile(@Nullable User profile);
}
