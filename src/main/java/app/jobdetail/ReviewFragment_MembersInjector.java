package app.jobdetail;

import analytics.AnalyticsManager;
import dagger.MembersInjector;

/**
 * Stores the AnalyticsManager in JobStatusPickerFragment's analyticsService field.
 */
public final class ReviewFragment_MembersInjector implements MembersInjector<JobStatusPickerFragment> {
  public static void injectTracker(JobStatusPickerFragment instance,
      AnalyticsManager analyticsService) {
    instance.analyticsService = analyticsService;
  }
}
