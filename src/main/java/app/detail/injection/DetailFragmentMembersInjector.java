/*
 * Fills a PaymentDialogFragment's viewModelFactory field for Dagger: injectMembers reads the
 * stored provider once per call and passes the value to injectFactory, which assigns it as given.
 */
package app.detail.injection;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class DetailFragmentMembersInjector implements MembersInjector<PaymentDialogFragment> {
  private final javax.inject.Provider<ViewModelProvider.Factory> factoryProvider;

  public DetailFragmentMembersInjector(javax.inject.Provider<ViewModelProvider.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  /**
   * Returns a new injector around the provider, the same as calling the constructor.
   */
  public static dagger.MembersInjector<PaymentDialogFragment> create(javax.inject.Provider<ViewModelProvider.Factory> factoryProvider) {
    return new DetailFragmentMembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(PaymentDialogFragment instance) {
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(PaymentDialogFragment instance,
      ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
