package app.customers.notes;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.FeatureAnalyticsApi;

import app.prefs.PreferencesHelper;

import dagger.MembersInjector;

/**
 * Field injection for BaseFragment.
 */
public final class BaseMembersInjector implements MembersInjector<BaseFragment> {
  public static void injectAnalytics(BaseFragment instance, FeatureAnalyticsApi analytics) {
    instance.analytics = analytics;
  }

  /**
   * The parameter is named preferences, but the target field is preferencesHelper.
   */
  public static void injectPreferences(BaseFragment instance,
      PreferencesHelper preferences) {
    instance.preferencesHelper = preferences;
  }

  /**
   * Replaces any factory already set, with no null check.
   */
  public static void injectViewModelFactory(BaseFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
