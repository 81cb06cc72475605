/*
 * Exposes a Material card and three text views from the card_text layout, and creates the binding
 * through the data-binding library's inflateInternal.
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

import app.res.LayoutIds;

public abstract class CardTextBinding2 extends ViewDataBinding {
  /**
   * Each final field below is assigned exactly once here, from the views the subclass maps.
   */
  protected CardTextBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView card, TextView textFirst, TextView textSecond, TextView textThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public static CardTextBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, passing the result of DataBindingUtil.getDefaultComponent() as the
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardTextBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and attachToParent false, so the caller must add getRoot() to a
    // container itself. The cast assumes the class built for card_text extends CardTextBinding2.
    return (CardTextBinding2)ViewDataBinding.inflateInternal(inflater, LayoutIds.card_text, null, false, component);
  }
}
