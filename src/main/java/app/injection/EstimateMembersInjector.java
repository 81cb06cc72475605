package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.prefs.PreferencesHelper;

import dagger.MembersInjector;

/**
 * RecordPaymentDialogFragment shares this package, so the assigned fields need only package
 * visibility. No null check is made.
 */
public final class EstimateMembersInjector implements MembersInjector<RecordPaymentDialogFragment> {

  public static void injectRepository(RecordPaymentDialogFragment instance, PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectViewModelFactory(RecordPaymentDialogFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
