/*
 * Declares the views of an invoice status card (three buttons, a summary card, an
 * InvoiceStatusView, a divider and four text fields) plus an InvoiceDetail held in mInvoice.
 * InvoiceStatusBindingImpl fills the fields from its mapped array and implements setInvoice.
 */
package app.binding5;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import invoice.InvoiceDetail;

import zuper.features.estimate_invoice_common.util.InvoiceStatusView;

public abstract class InvoiceStatusBinding extends ViewDataBinding {

  public final MaterialButton sendButton;
  public final MaterialButton payButton;
  public final MaterialButton shareButton;
  public final MaterialCardView summaryCard;
  public final InvoiceStatusView statusView;
  public final View dividerView;
  public final TextView titleText;
  public final TextView amountText;
  public final TextView dueText;
  public final TextView balanceText;
  /**
   * Null until setInvoice runs; the implementation reads only its creator's full name from it.
   */
  protected InvoiceDetail mInvoice;

  /**
   * Parameters are assigned positionally, so their order must match the array slots the
   * implementation passes in.
   */
  protected InvoiceStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton sendButton, MaterialButton payButton, MaterialButton shareButton,
      MaterialCardView summaryCard, InvoiceStatusView statusView, View dividerView,
      TextView titleText, TextView amountText, TextView dueText, TextView balanceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sendButton = sendButton;
    this.payButton = payButton;
    this.shareButton = shareButton;
    this.summaryCard = summaryCard;
    this.statusView = statusView;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.amountText = amountText;
    this.dueText = dueText;
    this.balanceText = balanceText;
  }

  public abstract void setInvoice(InvoiceDetail invoice);
}
