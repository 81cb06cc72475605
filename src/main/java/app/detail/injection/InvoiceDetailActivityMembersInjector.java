package app.detail.injection;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import zuper.features.invoice.invoicedetail.InvoiceDetailActivity;

/**
 * Only one field is set here; the activity's other fields are untouched.
 */
public final class InvoiceDetailActivityMembersInjector implements MembersInjector<InvoiceDetailActivity> {
  public static void injectViewModelFactory(InvoiceDetailActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
