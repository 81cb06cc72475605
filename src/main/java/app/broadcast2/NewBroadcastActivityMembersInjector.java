/*
 * Sets injected fields on a NewBroadcastActivity. injectMembers fills only navigator, resolving
 * the NavigationResolver when it runs. viewModelFactory is assigned only when
 * injectViewModelFactory is called directly with a factory. Both helpers write the given value
 * into the field with no checks, so a null argument leaves the field null.
 */
package app.broadcast2;

import androidx.lifecycle.ViewModelProvider;
import app.intent.NavigationResolver;
import dagger.MembersInjector;
import zuper.features.broadcast.newbroadcast.NewBroadcastActivity;

public final class NewBroadcastActivityMembersInjector implements MembersInjector<NewBroadcastActivity> {
        private final javax.inject.Provider<NavigationResolver> navigationResolverProvider;

        public NewBroadcastActivityMembersInjector(javax.inject.Provider<NavigationResolver> navigationResolverProvider) {
            this.navigationResolverProvider = navigationResolverProvider;
        }

        @Override
        public void injectMembers(NewBroadcastActivity instance) {
            injectHelper(instance, navigationResolverProvider.get());
        }

    public static void injectHelper(NewBroadcastActivity instance, NavigationResolver navigationResolver) {
        instance.navigator = navigationResolver;
    }

    public static void injectViewModelFactory(NewBroadcastActivity instance, ViewModelProvider.Factory
            viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
