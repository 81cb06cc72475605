package app.signature;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import zuper.features.auth.customersignature.CustomerSignatureActivity;

public final class CustomerSignatureActivityMembersInjector implements MembersInjector<CustomerSignatureActivity> {

  /**
   * Writes the field directly, so presenter must stay public in CustomerSignatureActivity.
   */
  public static void injectPresenter(CustomerSignatureActivity instance, ViewModelProvider.Factory presenter) {
    instance.presenter = presenter;
  }
}
