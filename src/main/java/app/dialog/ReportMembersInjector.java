package app.dialog;

import androidx.lifecycle.ViewModelProvider;

import analytics.AnalyticsManager;

import app.intent.NavigationResolver;

import app.prefs.PreferencesHelper;

import dagger.MembersInjector;

/**
 * ReportDialog shares this package, so its four target fields need only package visibility.
 */
public final class ReportMembersInjector implements MembersInjector<ReportDialog> {

  /**
   * injectListener sets analyticsManager and injectImageLoader sets navigationResolver; go by the
   * parameter types, not the method names.
   */
  public static void injectListener(ReportDialog instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectImageLoader(ReportDialog instance, NavigationResolver navigationResolver) {
    instance.navigationResolver = navigationResolver;
  }

  public static void injectRepository(ReportDialog instance, PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectViewModelFactory(ReportDialog instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
