package app.injection;

import androidx.lifecycle.u0_2;

import app.prefs.PreferencesHelper;

import dk.b_2;

/**
 * RecordPaymentDialogFragment shares this package, so the assigned fields need only package
 * visibility. No null check is made.
 */
public final class EstimateMembersInjector implements b_2<RecordPaymentDialogFragment> {

  public static void injectRepository(RecordPaymentDialogFragment instance, PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectViewModelFactory(RecordPaymentDialogFragment instance, u0_2.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
