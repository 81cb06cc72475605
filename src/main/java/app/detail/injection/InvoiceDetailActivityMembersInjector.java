package app.detail.injection;

import androidx.lifecycle.u0_2;

import dk.b_2;

import zuper.features.invoice.invoicedetail.InvoiceDetailActivity;

/**
 * Only one field is set here; the activity's other fields are untouched.
 */
public final class InvoiceDetailActivityMembersInjector implements b_2<InvoiceDetailActivity> {
  public static void injectViewModelFactory(InvoiceDetailActivity instance,
      u0_2.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
