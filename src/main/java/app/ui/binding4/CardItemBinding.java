/*
 * Holds references to the views of a card layout and the User it displays, so that a concrete data
 * binding class can fill them in. The constructor only stores each view passed to it, and mItem is
 * the one piece of state. setItem is left to the subclass and is the entry point for a new User
 * before the views are redrawn.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import app.user.User;

public abstract class CardItemBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView cardImage;

  @NonNull
  public final MaterialCardView materialCard;

  @NonNull
  public final ImageButton cardActionButton;

  @NonNull
  public final TextView cardTittleText;

  @NonNull
  public final TextView cardSubtittleText;

  @NonNull
  public final TextView cardBodyText;

  /**
   * Last User given to setItem; it may be null, and CardItemBindingImpl then passes null text to
   * all three text views.
   */
  protected User mItem;

  protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView cardImage, MaterialCardView materialCard, ImageButton cardActionButton,
      TextView cardTittleText, TextView cardSubtittleText, TextView cardBodyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImage = cardImage;
    this.materialCard = materialCard;
    this.cardActionButton = cardActionButton;
    this.cardTittleText = cardTittleText;
    this.cardSubtittleText = cardSubtittleText;
    this.cardBodyText = cardBodyText;
  }

  /**
   * CardItemBindingImpl stores the item, sets a dirty bit and schedules a rebind; null is
   * accepted.
   */
  public abstract void setItem(@Nullable User item);
}
