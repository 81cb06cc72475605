/*
 * Fills the analyticsService field of a JobProductSelectionFragment as a Dagger MembersInjector.
 * The create factory or the constructor only stores the provider. Each injectMembers call asks
 * that provider for an AnalyticsManager and passes it to injectField, which writes it straight
 * into the fragment's field.
 */
package app.jobs.productlookup;

import analytics.AnalyticsManager;

import dagger.MembersInjector;

 public final class FieldInjector implements MembersInjector<JobProductSelectionFragment> {
     private final javax.inject.Provider<AnalyticsManager> analyticsServiceProvider;

     public FieldInjector(javax.inject.Provider<AnalyticsManager> analyticsServiceProvider) {
         this.analyticsServiceProvider = analyticsServiceProvider;
     }

     public static MembersInjector<JobProductSelectionFragment> create(javax.inject.Provider<AnalyticsManager> analyticsServiceProvider) {
         return new FieldInjector(analyticsServiceProvider);
     }

     @Override
     public void injectMembers(JobProductSelectionFragment instance) {
         injectField(instance, analyticsServiceProvider.get());
     }


     public static void injectField(JobProductSelectionFragment instance, AnalyticsManager analyticsService) {
        instance.analyticsService = analyticsService;
    }
}
