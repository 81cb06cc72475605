package app.jobdetail;

import analytics.AnalyticsManager;
import dagger.MembersInjector;

/**
 * Stores the AnalyticsManager in NavigationFragment's delegate field.
 */
public final class MapFragment_MembersInjector implements MembersInjector<NavigationFragment> {
  public static void injectTracker(NavigationFragment instance,
      AnalyticsManager analyticsTracker) {
    instance.delegate = analyticsTracker;
  }
}
