/*
 * Dagger members injector for ActivityFilterFragment. injectMembers takes an AnalyticsManager and
 * a NavigationResolver from its providers and assigns them to the fragment's fields through the
 * two static setters, analytics first.
 */
package app.activities.filter;

import analytics.AnalyticsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.intent.NavigationResolver;

public final class ActivityFilterFragmentMembersInjector implements MembersInjector<ActivityFilterFragment> {
  private final Provider<AnalyticsManager> analyticsServiceProvider;

  private final Provider<NavigationResolver> navigatorProvider;

  public ActivityFilterFragmentMembersInjector(Provider<AnalyticsManager> analyticsServiceProvider, Provider<NavigationResolver> navigatorProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * The fragment is in this same package, so package-private fields are enough for these direct
   * assignments.
   */
  public static void injectAnalyticsService(ActivityFilterFragment instance,
      AnalyticsManager analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectNavigator(ActivityFilterFragment instance,
      NavigationResolver navigator) {
    instance.navigator = navigator;
  }

  @Override
  public void injectMembers(ActivityFilterFragment instance) {
    // The providers are read on every injection, so each new fragment gets whatever instances they
    // hand out at that moment.
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }
}
