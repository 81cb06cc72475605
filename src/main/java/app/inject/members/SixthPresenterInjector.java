/*
 * Fills five fields of a CustomerJobsFragment from providers: the permission checker, preferences
 * helper, event relay, navigation resolver and view-model factory. On each call, injectMembers
 * fetches one value per provider, in the constructor's parameter order, and writes it through a
 * static setter that assigns the field directly. The setters can be called separately to inject a
 * single field.
 */
package app.inject.members;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.intent.NavigationResolver;

import app.prefs.PreferencesHelper;

import app.user2.EventRelay;
import app.user2.PermissionChecker;

public final class SixthPresenterInjector implements MembersInjector<CustomerJobsFragment> {
    private final Provider<PermissionChecker> permissionsCheckerProvider;

    private final Provider<PreferencesHelper> preferencesHelperProvider;

    private final Provider<EventRelay> eventBusProvider;

    private final Provider<NavigationResolver> navigationResolverProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    /**
     * The providers themselves are kept, so a fresh get() happens on every injectMembers call.
     */
    public SixthPresenterInjector(Provider<PermissionChecker> permissionsCheckerProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<EventRelay> eventBusProvider, Provider<NavigationResolver> navigationResolverProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.permissionsCheckerProvider = permissionsCheckerProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.eventBusProvider = eventBusProvider;
        this.navigationResolverProvider = navigationResolverProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static void injectNavigator(
        CustomerJobsFragment instance,
        PermissionChecker permissionsChecker
    ) {
        // This writes to the fragment's permissionsManager field, not to a field named navigator;
        // the navigator field is filled by injectHandler.
        instance.permissionsManager = permissionsChecker;
    }

    public static void injectTracker(
        CustomerJobsFragment instance,
        PreferencesHelper preferencesHelper
    ) {
        instance.preferencesHelper = preferencesHelper;
    }

    public static void injectRouter(CustomerJobsFragment instance, EventRelay eventBus) {
        instance.eventEmitter = eventBus;
    }

    public static void injectHandler(
        CustomerJobsFragment instance,
        NavigationResolver navigationResolver
    ) {
        instance.navigator = navigationResolver;
    }

    public static void injectViewModelFactory(
        CustomerJobsFragment instance,
        ViewModelProvider.Factory viewModelFactory
    ) {
        instance.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(CustomerJobsFragment instance) {
        // A provider that throws stops the remaining steps, leaving earlier fields already set and
        // later ones unchanged.
        injectNavigator(instance, permissionsCheckerProvider.get());
        injectTracker(instance, preferencesHelperProvider.get());
        injectRouter(instance, eventBusProvider.get());
        injectHandler(instance, navigationResolverProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
}
