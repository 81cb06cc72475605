/*
 * Dagger MembersInjector with a single AnalyticsManager provider. injectMembers calls get on that
 * provider once and passes the result to the static injectTracker.
 */
package app.jobdetail;

import analytics.AnalyticsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Stores the AnalyticsManager in NavigationFragment's analytics field.
 */
public final class MapFragment_MembersInjector implements MembersInjector<NavigationFragment> {
  private final Provider<AnalyticsManager> analyticsTrackerProvider;

  public MapFragment_MembersInjector(Provider<AnalyticsManager> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static void injectTracker(NavigationFragment instance,
      AnalyticsManager analyticsTracker) {
    instance.analytics = analyticsTracker;
  }

  @Override
  public void injectMembers(NavigationFragment instance) {
    // One get per injection; the value goes straight into the fragment's package-visible field.
    injectTracker(instance, analyticsTrackerProvider.get());
  }
}
