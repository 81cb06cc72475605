package app.signature;

import androidx.lifecycle.u0_2;

import dk.b_2;

import zuper.features.auth.customersignature.CustomerSignatureActivity;

public final class CustomerSignatureActivityMembersInjector implements b_2<CustomerSignatureActivity> {

  /**
   * Writes the field directly, so presenter must stay public in CustomerSignatureActivity.
   */
  public static void injectPresenter(CustomerSignatureActivity instance, u0_2.b_2 presenter) {
    instance.presenter = presenter;
  }
}
