package app.di.dispatch;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

public final class DispatcherMembersInjector implements MembersInjector<JobDetailFragment> {
    /**
     * Writes the resolver straight into the fragment's navigator field, with no null check.
     */
    public static void injectAndroidInjector(final JobDetailFragment instance, final NavigationResolver androidInjector) {
        instance.navigator = androidInjector;
    }
}
