/*
 * Holds typed references to the four views of the card_image_item layout (an image, a card, a
 * title and a subtitle) and inflates that layout into a binding. Subclasses find the views and
 * pass them to the constructor, which stores them in public final fields for callers to read
 * directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import res.LayoutIds;

public abstract class CardImageItemBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  protected CardImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView image, MaterialCardView card, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.card = card;
    this.title = title;
    this.subtitle = subtitle;
  }

  @NonNull
  public static CardImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default binding component, so it gives the same result as the two-argument form
    // called with that default.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned binding's
    // root to a container itself.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.card_image_item, null, false, component);
  }
}
