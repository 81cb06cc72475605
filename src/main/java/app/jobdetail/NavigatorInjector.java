package app.jobdetail;

import app.intent.NavigationResolver;

import dagger.MembersInjector;

public final class NavigatorInjector implements MembersInjector<JobAssetFragment> {

    /**
     * Overwrites navigator directly; nothing here checks for null.
     */
    public static void injectNavigator(JobAssetFragment instance, NavigationResolver navigator) {
        instance.navigator = navigator;
    }
}
