package app.orderfilter;

import analytics.AnalyticsManager;

import app.intent.NavigationResolver;

/**
 * Static setters for the Job's tracker and helper fields. Each call replaces the earlier value.
 */
public final class ServiceMembersInjector implements dagger.MembersInjector<Job> {

    public static void injectTracker(Job injectionPoint, AnalyticsManager tracker) {
        injectionPoint.tracker = tracker;
    }

    public static void injectHelper(Job injectionPoint, NavigationResolver helper) {
        injectionPoint.helper = helper;
    }
}
