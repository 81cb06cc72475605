/*
 * Typed view holder for a history detail card bound to an InvoiceJob. It holds the card, a
 * FlexboxLayout for labels and six text views, and leaves setItem to subclasses, which decide how
 * the item fills the views. The constructor takes the views already found and cast by the
 * subclass, in field order.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import invoice.InvoiceJob;

public abstract class HistoryDetailBinding extends ViewDataBinding {
  /**
   * Holds the last InvoiceJob passed to setItem. The shown implementation also handles a null item
   * here.
   */
  protected InvoiceJob mItem;

  public final MaterialCardView card;

  public final FlexboxLayout labelsLayout;

  public final TextView amountView;

  public final TextView statusView;

  public final TextView subtitleView;

  public final TextView titleView;

  public final TextView labelView;

  public final TextView customerNameView;

  protected HistoryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView card, FlexboxLayout labelsLayout, TextView amountView,
      TextView statusView, TextView subtitleView, TextView titleView, TextView labelView,
      TextView customerNameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.labelsLayout = labelsLayout;
    this.amountView = amountView;
    this.statusView = statusView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.labelView = labelView;
    this.customerNameView = customerNameView;
  }

  public abstract void setItem(InvoiceJob item);
}
