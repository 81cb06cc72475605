package app.detail.injection;

import androidx.lifecycle.u0_2;

import dk.b_2;

public final class DetailFragmentMembersInjector implements b_2<PaymentDialogFragment> {
  /**
   * Assigns factory to viewModelFactory on the dialog fragment, overwriting any earlier value.
   */
  public static void injectFactory(PaymentDialogFragment instance,
      u0_2.b_2 factory) {
    instance.viewModelFactory = factory;
  }
}
