/*
 * Fills the dependency fields of a CustomerNotesFragment, including a fourth one, the UploadQueue,
 * stored in the fragment's dispatcher field. injectMembers reads each provider once per call and
 * assigns analytics, preferences, dispatcher and then the view-model factory. The public static
 * setters let other code set one field at a time. Preferences land in a field named preferences
 * here, while BaseMembersInjector writes preferencesHelper on BaseFragment.
 */
package app.customers.notes;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.FeatureAnalyticsApi;

import app.prefs.PreferencesHelper;

import app.upload.UploadQueue;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeatureMembersInjector implements MembersInjector<CustomerNotesFragment> {
  private final Provider<FeatureAnalyticsApi> analyticsProvider;

  private final Provider<PreferencesHelper> preferencesProvider;

  private final Provider<UploadQueue> dispatcherProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FeatureMembersInjector(Provider<FeatureAnalyticsApi> analyticsProvider,
      Provider<PreferencesHelper> preferencesProvider, Provider<UploadQueue> dispatcherProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(CustomerNotesFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    // The UploadQueue provider is held under the name dispatcherProvider and fills the fragment's
    // dispatcher field.
    injectDispatcher(instance, dispatcherProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAnalytics(CustomerNotesFragment instance, FeatureAnalyticsApi analytics) {
    instance.analytics = analytics;
  }

  public static void injectPreferences(CustomerNotesFragment instance,
      PreferencesHelper preferences) {
    instance.preferences = preferences;
  }

  public static void injectDispatcher(CustomerNotesFragment instance, UploadQueue dispatcher) {
    instance.dispatcher = dispatcher;
  }

  public static void injectViewModelFactory(CustomerNotesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
