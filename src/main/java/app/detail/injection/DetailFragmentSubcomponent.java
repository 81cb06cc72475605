/*
 * Declares a Dagger subcomponent whose nested factory builds an injector for each
 * PaymentDialogFragment given to it.
 */
package app.detail.injection;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface DetailFragmentSubcomponent extends AndroidInjector<PaymentDialogFragment> {
  @Subcomponent.Factory
  interface DetailFragmentSubcomponentBuilder extends AndroidInjector.Factory<PaymentDialogFragment> {
  }
}
