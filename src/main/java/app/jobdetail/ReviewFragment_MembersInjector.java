/*
 * Dagger MembersInjector with a single AnalyticsManager provider. It writes that manager into
 * JobStatusPickerFragment's analyticsService field, calling get once per injection.
 */
package app.jobdetail;

import analytics.AnalyticsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReviewFragment_MembersInjector implements MembersInjector<JobStatusPickerFragment> {
  private final Provider<AnalyticsManager> analyticsServiceProvider;

  public ReviewFragment_MembersInjector(Provider<AnalyticsManager> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  public static void injectTracker(JobStatusPickerFragment instance,
      AnalyticsManager analyticsService) {
    // The parameter goes into analyticsService, despite the method's name injectTracker.
    instance.analyticsService = analyticsService;
  }

  @Override
  public void injectMembers(JobStatusPickerFragment instance) {
    injectTracker(instance, analyticsServiceProvider.get());
  }
}
