package app.detail.injection;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class DetailFragmentMembersInjector implements MembersInjector<PaymentDialogFragment> {
  /**
   * Assigns factory to viewModelFactory on the dialog fragment, overwriting any earlier value.
   */
  public static void injectFactory(PaymentDialogFragment instance,
      ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
