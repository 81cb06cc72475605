package app.activities.filter;

import analytics.AnalyticsManager;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

/**
 * Static setters for ActivityFilterFragment fields. Each call replaces the current value, and no
 * null check is made.
 */
public final class ActivityFilterFragmentMembersInjector implements MembersInjector<ActivityFilterFragment> {

  public static void injectAnalyticsService(ActivityFilterFragment instance,
      AnalyticsManager analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectNavigator(ActivityFilterFragment instance,
      NavigationResolver navigator) {
    instance.navigator = navigator;
  }
}
