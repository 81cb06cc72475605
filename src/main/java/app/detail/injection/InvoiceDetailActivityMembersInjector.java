/*
 * Fills an InvoiceDetailActivity's appViewModelFactory for Dagger: injectMembers reads the stored
 * provider and passes its value to injectViewModelFactory, which assigns it without checks.
 */
package app.detail.injection;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import zuper.features.invoice.invoicedetail.InvoiceDetailActivity;

public final class InvoiceDetailActivityMembersInjector implements MembersInjector<InvoiceDetailActivity> {
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InvoiceDetailActivityMembersInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Same result as the constructor, returned as the MembersInjector interface.
   */
  public static dagger.MembersInjector<InvoiceDetailActivity> create(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InvoiceDetailActivityMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InvoiceDetailActivity instance) {
    // Reads the provider on every call, so injecting the same activity twice overwrites the field
    // with a second provider result.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(InvoiceDetailActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.appViewModelFactory = viewModelFactory;
  }
}
