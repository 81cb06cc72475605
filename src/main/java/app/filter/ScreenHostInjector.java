/*
 * Dagger members injector that fills three fields of a ScheduleFragment, each from its own
 * provider. injectMembers takes one value per provider and passes it to a static setter that
 * assigns the fragment field directly, so those fields must be reachable from this package.
 */
package app.filter;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import app.user2.EventRelay;

import dagger.MembersInjector;

public final class ScreenHostInjector implements MembersInjector<ScheduleFragment> {
    private final javax.inject.Provider<EventRelay> eventRelayProvider;

    private final javax.inject.Provider<NavigationResolver> navigatorProvider;

    private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public ScreenHostInjector(javax.inject.Provider<EventRelay> eventRelayProvider,
            javax.inject.Provider<NavigationResolver> navigatorProvider,
            javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.eventRelayProvider = eventRelayProvider;
        this.navigatorProvider = navigatorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(ScheduleFragment instance) {
        injectNavigator(instance, eventRelayProvider.get());
        injectDependency(instance, navigatorProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Writes the EventRelay into the fragment's eventEmitter field; the navigator field is written
     * by injectDependency.
     */
    public static void injectNavigator(ScheduleFragment fragment, EventRelay eventRelay) {
        fragment.eventEmitter = eventRelay;
    }

    public static void injectDependency(ScheduleFragment fragment, NavigationResolver navigator) {
        fragment.navigator = navigator;
    }

    /**
     * Can also be called on its own to replace only the view model factory, for example with a
     * test double.
     */
    public static void injectViewModelFactory(ScheduleFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
