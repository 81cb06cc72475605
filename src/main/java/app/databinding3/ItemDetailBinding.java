/*
 * Base for a line-item detail row. It keeps final references to a barrier, a shaped image, a
 * strike-through text view and five value text views, plus a bindable line item that
 * ItemDetailBindingImpl renders. The subclass resolves the views and passes them in through the
 * constructor.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import zuper.libraries.core.ui.common.StrikeTextView;

import estimate.DorvaVanLineItem;

public abstract class ItemDetailBinding extends ViewDataBinding {

  // views
  @NonNull
  public final Barrier barrier;
  @NonNull
  public final ShapeableImageView imageView;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final StrikeTextView strikeText;
  @NonNull
  public final TextView valueText1;
  @NonNull
  public final TextView valueText2;
  @NonNull
  public final TextView valueText3;
  @NonNull
  public final TextView valueText4;
  @NonNull
  public final TextView valueText5;
  // variables
  @Bindable
  protected DorvaVanLineItem item;

  /**
   * The final parameter, value, becomes valueText5. Argument order must match the casts in
   * ItemDetailBindingImpl.
   */
  protected ItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ShapeableImageView imageView, TextView titleText, TextView subtitleText,
      StrikeTextView strikeText, TextView valueText1, TextView valueText2, TextView valueText3,
      TextView valueText4, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.strikeText = strikeText;
    this.valueText1 = valueText1;
    this.valueText2 = valueText2;
    this.valueText3 = valueText3;
    this.valueText4 = valueText4;
    this.valueText5 = value;
  }

  /**
   * The subclass stores the item, marks it dirty and requests a rebind.
   */
  public abstract void setItem(@Nullable DorvaVanLineItem Item);

}
