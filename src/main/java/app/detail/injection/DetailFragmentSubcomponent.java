package app.detail.injection;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for PaymentDialogFragment; the nested Factory creates one per instance.
 */
public interface DetailFragmentSubcomponent extends AndroidInjector<PaymentDialogFragment> {
  interface DetailFragmentSubcomponentBuilder extends AndroidInjector.Factory<PaymentDialogFragment> {
  }
}
