/*
 * Dagger members injector that assigns a NavigationResolver from its provider to a
 * JobDetailFragment's navigator field on each injectMembers call.
 */
package app.di.dispatch;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.intent.NavigationResolver;

public final class DispatcherMembersInjector implements MembersInjector<JobDetailFragment> {
    private final Provider<NavigationResolver> androidInjectorProvider;

    public DispatcherMembersInjector(Provider<NavigationResolver> androidInjectorProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
    }

    public static void injectAndroidInjector(final JobDetailFragment instance, final NavigationResolver androidInjector) {
        // The static form lets callers inject a value they already hold, bypassing the provider.
        instance.navigator = androidInjector;
    }

    @Override
    public void injectMembers(JobDetailFragment instance) {
        injectAndroidInjector(instance, androidInjectorProvider.get());
    }
}
