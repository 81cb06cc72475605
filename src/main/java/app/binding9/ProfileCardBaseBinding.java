/*
 * Holds the views of a profile card: an included user header, title and subtitle text, and an
 * actions bar with a share button. It also holds the note and profile values that subclasses bind
 * through the abstract setters.
 */
package app.binding9;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.note.Note;
import app.user.User;

public abstract class ProfileCardBaseBinding extends ViewDataBinding {
  @Bindable
  protected Note mNote;

  @Bindable
  protected User mProfile;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final UserHeaderBaseBinding layoutNoteHeader;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The header binding is passed as headerText and stored as layoutNoteHeader. titleText and
   * subtitleText share a type, so swapping them still compiles.
   */
  protected ProfileCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton shareButton, LinearLayout actions, UserHeaderBaseBinding headerText,
      TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shareButton = shareButton;
    this.actions = actions;
    this.layoutNoteHeader = headerText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setNote(@Nullable Note note);

  public abstract void setProfile(@Nullable User profile);
}
