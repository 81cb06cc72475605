/*
 * Holds the views of a card (the card itself, an image, a title and a subtitle) and two bindable
 * inputs: a custom field and a checked flag. Subclasses apply both through setToggle and
 * setChecked.
 */
package app.binding9;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.address.CustomField;

import com.google.android.material.card.MaterialCardView;

public abstract class ToggleCardBaseBinding extends ViewDataBinding {
  @Bindable
  protected CustomField mToggle;

  /**
   * A boxed Boolean, so it can be null as well as true or false.
   */
  @Bindable
  protected Boolean mChecked;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  protected ToggleCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView card, ImageView imageView, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.imageView = imageView;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setToggle(@Nullable CustomField toggle);

  public abstract void setChecked(@Nullable Boolean checked);
}
