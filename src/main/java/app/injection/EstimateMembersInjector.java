/*
 * Fills preferencesHelper and viewModelFactory of a RecordPaymentDialogFragment from two
 * providers. create wraps the constructor, and injectRepository sets preferencesHelper.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.prefs.PreferencesHelper;

import dagger.MembersInjector;

public final class EstimateMembersInjector implements MembersInjector<RecordPaymentDialogFragment> {
  private final javax.inject.Provider<PreferencesHelper> preferencesHelperProvider;
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EstimateMembersInjector(javax.inject.Provider<PreferencesHelper> preferencesHelperProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static dagger.MembersInjector<RecordPaymentDialogFragment> create(javax.inject.Provider<PreferencesHelper> preferencesHelperProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EstimateMembersInjector(preferencesHelperProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RecordPaymentDialogFragment instance) {
    // Each provider's get() runs once per injection, and the fields are written directly, so they
    // must be reachable from app.injection.
    injectRepository(instance, preferencesHelperProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }


  public static void injectRepository(RecordPaymentDialogFragment instance, PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectViewModelFactory(RecordPaymentDialogFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
