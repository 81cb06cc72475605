/*
 * Holds the views of a user header: the included profile binding, three image buttons, a progress
 * bar and a barrier. It also holds the bindable user that subclasses push into those views through
 * setProfile.
 */
package app.binding9;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.profile.UserProfileBinding;
import app.user.User;

public abstract class UserHeaderBaseBinding extends ViewDataBinding {
  @Bindable
  protected User mProfile;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageButton imageError;

  @NonNull
  public final ImageButton imageLock;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton imageNoteOptions;

  @NonNull
  public final UserProfileBinding profile;

  /**
   * Parameter names differ from the fields: delete is stored as imageError, menu as
   * imageNoteOptions, edit as imageLock and loading as progressBar. The three buttons share a
   * type, so passing them out of order still compiles.
   */
  protected UserHeaderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ImageButton delete, ImageButton menu, ImageButton edit,
      UserProfileBinding profile, ProgressBar loading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.imageError = delete;
    this.imageNoteOptions = menu;
    this.imageLock = edit;
    this.profile = profile;
    this.progressBar = loading;
  }

  public abstract void setProfile(@Nullable User profile);
}
