package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import estimate.DorvaVanJob;

/**
 * Data-binding base for a history card bound to an DorvaVanJob. It exposes the card, the
 * label and the subtitle views.
 */
public abstract class HistoryCardBinding extends ViewDataBinding {
  protected DorvaVanJob mItem;

  public final MaterialCardView card;

  public final TextView labelView;

  public final TextView subtitleView;

  protected HistoryCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView card, TextView labelView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.labelView = labelView;
    this.subtitleView = subtitleView;
  }

  /**
   * Implementations store the item for the next bindings pass.
   */
  public abstract void setItem(DorvaVanJob item);
}
