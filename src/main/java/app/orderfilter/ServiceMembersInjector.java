/*
 * Fills an OrderFilterDialog's tracker and navigator fields from two Providers, either both at
 * once through injectMembers or one field at a time through the static setters.
 */
package app.orderfilter;

import analytics.AnalyticsManager;

import app.intent.NavigationResolver;
import contractfilter.OrderFilterDialog;

/**
 * Static setters for the filter dialog's tracker and navigator fields. Each call replaces the earlier value.
 */
public final class ServiceMembersInjector implements dagger.MembersInjector<OrderFilterDialog> {
    private final javax.inject.Provider<AnalyticsManager> trackerProvider;

    private final javax.inject.Provider<NavigationResolver> navigatorProvider;

    public ServiceMembersInjector(javax.inject.Provider<AnalyticsManager> trackerProvider,
            javax.inject.Provider<NavigationResolver> navigatorProvider) {
        this.trackerProvider = trackerProvider;
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public void injectMembers(OrderFilterDialog instance) {
        // Each injection calls get on both providers, tracker first.
        injectTracker(instance, trackerProvider.get());
        injectNavigator(instance, navigatorProvider.get());
    }


    public static void injectTracker(OrderFilterDialog injectionPoint, AnalyticsManager tracker) {
        // Plain field write with no null check, so the value passed, null included, is what the
        // dialog sees.
        injectionPoint.tracker = tracker;
    }

    public static void injectNavigator(OrderFilterDialog injectionPoint, NavigationResolver navigator) {
        injectionPoint.navigator = navigator;
    }
}
