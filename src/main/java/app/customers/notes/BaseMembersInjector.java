/*
 * Fills the three dependency fields of a BaseFragment from providers. The constructor keeps one
 * provider per dependency, and injectMembers pulls a value from each and writes it through the
 * static inject methods, in the order analytics, preferences, view-model factory. The static
 * methods can also be called on their own to set a single field without going through a provider.
 */
package app.customers.notes;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.FeatureAnalyticsApi;

import app.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<FeatureAnalyticsApi> analyticsProvider;

  private final Provider<PreferencesHelper> preferencesProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseMembersInjector(Provider<FeatureAnalyticsApi> analyticsProvider,
      Provider<PreferencesHelper> preferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // get() is called once per injectMembers call, so whether two fragments share a value depends
    // on the provider passed in, not on this class.
    injectAnalytics(instance, analyticsProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAnalytics(BaseFragment instance, FeatureAnalyticsApi analytics) {
    instance.analytics = analytics;
  }

  public static void injectPreferences(BaseFragment instance,
      PreferencesHelper preferences) {
    instance.preferencesHelper = preferences;
  }

  public static void injectViewModelFactory(BaseFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
