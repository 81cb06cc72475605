package app.detail.injection;

import dagger.android.AndroidInjector;

import invoice2.PaymentAlertDialog;

/**
 * Dagger injector for PaymentAlertDialog; the nested Factory creates one per instance.
 */
public interface SettingsSubcomponent extends AndroidInjector<PaymentAlertDialog> {
  interface SettingsSubcomponentBuilder extends AndroidInjector.Factory<PaymentAlertDialog> {
  }
}
