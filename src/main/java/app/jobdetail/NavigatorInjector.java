package app.jobdetail;

import app.intent.NavigationResolver;

import dk.b_2;

public final class NavigatorInjector implements b_2<JobAssetFragment> {

    /**
     * Overwrites navigator directly; nothing here checks for null.
     */
    public static void injectNavigator(JobAssetFragment instance, NavigationResolver navigator) {
        instance.navigator = navigator;
    }
}
