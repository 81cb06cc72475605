package ui.base;

import analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class SimpleMembersInjector implements MembersInjector<BaseFragment> {


    /**
     * Sets only analyticsService. Other BaseFragment fields are left as they are.
     */
    public static void injectAnalyticsService(BaseFragment baseFragment, AnalyticsManager analyticsService) {
        baseFragment.analyticsService = analyticsService;
    }
}
