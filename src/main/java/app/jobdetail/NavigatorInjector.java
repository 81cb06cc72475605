/*
 * Assigns a NavigationResolver to the navigator field of a JobAssetFragment, resolving the
 * provider once per injectMembers call. injectNavigator can set the field without an injector.
 */
package app.jobdetail;

import app.intent.NavigationResolver;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NavigatorInjector implements MembersInjector<JobAssetFragment> {
    private final Provider<NavigationResolver> navigatorProvider;

    public NavigatorInjector(Provider<NavigationResolver> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    public static void injectNavigator(JobAssetFragment instance, NavigationResolver navigator) {
        // Plain write with no null check.
        instance.navigator = navigator;
    }

    @Override
    public void injectMembers(JobAssetFragment instance) {
        injectNavigator(instance, navigatorProvider.get());
    }
}
