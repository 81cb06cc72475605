/*
 * Declares a Dagger subcomponent whose nested factory builds an injector for each
 * PaymentAlertDialog it is given.
 */
package app.detail.injection;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import invoice2.PaymentAlertDialog;

@Subcomponent
public interface SettingsSubcomponent extends AndroidInjector<PaymentAlertDialog> {
  @Subcomponent.Factory
  interface SettingsSubcomponentBuilder extends AndroidInjector.Factory<PaymentAlertDialog> {
  }
}
