/*
 * Sets viewModelFactory on a CustomerSignatureActivity from one provider. The field is named
 * presenterProvider, but it supplies a ViewModelProvider.Factory, which injectMembers reads once
 * and passes to injectPresenter.
 */
package app.signature;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import zuper.features.auth.customersignature.CustomerSignatureActivity;

public final class CustomerSignatureActivityMembersInjector implements MembersInjector<CustomerSignatureActivity> {
  private final javax.inject.Provider<ViewModelProvider.Factory> presenterProvider;

  public CustomerSignatureActivityMembersInjector(javax.inject.Provider<ViewModelProvider.Factory> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CustomerSignatureActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }


  /**
   * Writes the field directly, so viewModelFactory must stay public in CustomerSignatureActivity.
   */
  public static void injectPresenter(CustomerSignatureActivity instance, ViewModelProvider.Factory presenter) {
    instance.viewModelFactory = presenter;
  }
}
