package app.dialog;

import androidx.lifecycle.u0_2;

import analytics.AnalyticsManager;

import app.intent.NavigationResolver;

import app.prefs.PreferencesHelper;

import dk.b_2;

/**
 * ReportDialog shares this package, so its four target fields need only package visibility.
 */
public final class ReportMembersInjector implements b_2<ReportDialog> {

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

  public static void injectViewModelFactory(ReportDialog instance, u0_2.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
