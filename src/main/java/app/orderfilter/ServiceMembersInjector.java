package app.orderfilter;

import analytics.AnalyticsManager;

import app.intent.NavigationResolver;
import contractfilter.OrderFilterDialog;

/**
 * Static setters for the filter dialog's tracker and helper fields. Each call replaces the earlier value.
 */
public final class ServiceMembersInjector implements dagger.MembersInjector<OrderFilterDialog> {
    private final javax.inject.Provider<AnalyticsManager> trackerProvider;

    private final javax.inject.Provider<NavigationResolver> helperProvider;

    public ServiceMembersInjector(javax.inject.Provider<AnalyticsManager> trackerProvider,
            javax.inject.Provider<NavigationResolver> helperProvider) {
        this.trackerProvider = trackerProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public void injectMembers(OrderFilterDialog instance) {
        injectTracker(instance, trackerProvider.get());
        injectHelper(instance, helperProvider.get());
    }


    public static void injectTracker(OrderFilterDialog injectionPoint, AnalyticsManager tracker) {
        injectionPoint.tracker = tracker;
    }

    public static void injectHelper(OrderFilterDialog injectionPoint, NavigationResolver helper) {
        injectionPoint.helper = helper;
    }
}
