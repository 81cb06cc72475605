package app.di.dispatch;

import dk.b_2;

import app.intent.NavigationResolver;

public final class DispatcherMembersInjector implements b_2<JobDetailFragment> {
    /**
     * Writes the resolver straight into the fragment's navigator field, with no null check.
     */
    public static void injectAndroidInjector(final JobDetailFragment instance, final NavigationResolver androidInjector) {
        instance.navigator = androidInjector;
    }
}
