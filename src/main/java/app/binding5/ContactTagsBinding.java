/*
 * Holds the views of a contact tags layout, a flexbox of tags and six text fields, plus an Invoice
 * in mContact that a concrete subclass receives through setContact and renders into those views.
 */
package app.binding5;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

import invoice.Invoice;

public abstract class ContactTagsBinding extends ViewDataBinding {

  public final FlexboxLayout tagsLayout;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView dateText;
  public final TextView priceText;
  public final TextView feeText;
  public final TextView totalText;
  /**
   * Null until a subclass's setContact stores a value; this class has no getter for it.
   */
  protected Invoice mContact;

  protected ContactTagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlexboxLayout tagsLayout, TextView titleText, TextView subtitleText, TextView dateText,
      TextView priceText, TextView feeText, TextView totalText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagsLayout = tagsLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.priceText = priceText;
    this.feeText = feeText;
    this.totalText = totalText;
  }

  public abstract void setContact(Invoice contact);
}
