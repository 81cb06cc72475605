/*
 * Holds the views of an item detail row (an image, a cart button, five texts and a constraint
 * barrier) and a bindable job product. Subclasses apply the product through setItem; this class
 * only stores the references.
 */
package app.binding9;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.jobs2.JobProduct;

public abstract class ItemDetailBaseBinding extends ViewDataBinding {
  @Bindable
  protected JobProduct mItem;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageButton cartButton;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView ownerText;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from field order: imageView comes before dateText. The five TextViews
   * share a type, so passing them out of order still compiles and binds the wrong views.
   */
  protected ItemDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ImageButton cartButton, ImageView imageView, TextView dateText,
      TextView ownerText, TextView quantityText, TextView subtitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.cartButton = cartButton;
    this.dateText = dateText;
    this.imageView = imageView;
    this.ownerText = ownerText;
    this.quantityText = quantityText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  public abstract void setItem(@Nullable JobProduct item);
}
