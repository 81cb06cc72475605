/*
 * Declares the abstract binding for a card item layout. It holds ten views, from the card itself
 * and its image to a flexbox of tags, a constraint barrier and group, and three text views, plus a
 * bindable User model. A concrete subclass receives the views from mapBindings and passes them to
 * this constructor, which assigns each field once. The subclass also implements setModel to push
 * the user's text into the views.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import app.user.User;

public abstract class ItemCardBaseBinding extends ViewDataBinding {

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final FlexboxLayout tagLayout;

  @NonNull
  public final Group group;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView dateView;

  /**
   * Set by subclass setModel implementations and read back during executeBindings; null is
   * allowed.
   */
  @Bindable
  protected User mModel;

  protected ItemCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ImageButton actionButton, MaterialCardView cardView, View divider,
      ShapeableImageView imageView, FlexboxLayout tagLayout, Group group, TextView titleView,
      TextView subtitleView, TextView dateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.divider = divider;
    this.imageView = imageView;
    this.tagLayout = tagLayout;
    this.group = group;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.dateView = dateView;
  }

  public abstract void setModel(@Nullable User model);
}
