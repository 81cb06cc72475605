/*
 * Dagger members injector for BaseFragment that sets only its analyticsService field, asking the
 * provider for a value on each injectMembers call. The static helper makes the same write without
 * an injector instance.
 */
package ui.base;

import analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class SimpleMembersInjector implements MembersInjector<BaseFragment> {
    private final javax.inject.Provider<AnalyticsManager> analyticsServiceProvider;

    public SimpleMembersInjector(javax.inject.Provider<AnalyticsManager> analyticsServiceProvider) {
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    @Override
    public void injectMembers(BaseFragment instance) {
        injectAnalyticsService(instance, analyticsServiceProvider.get());
    }


    public static void injectAnalyticsService(BaseFragment baseFragment, AnalyticsManager analyticsService) {
        baseFragment.analyticsService = analyticsService;
    }
}
