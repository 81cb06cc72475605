package app.jobs.productlookup;

import analytics.AnalyticsManager;

import dagger.MembersInjector;

 /**
  * Injects fields into JobProductSelectionFragment by direct assignment.
  */
 public final class FieldInjector implements MembersInjector<JobProductSelectionFragment> {

     /**
      * Writes the field directly, so analyticsService must not be private.
      */
     public static void injectField(JobProductSelectionFragment instance, AnalyticsManager analyticsService) {
        instance.analyticsService = analyticsService;
    }
}
