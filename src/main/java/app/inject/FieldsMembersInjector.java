/*
 * Fills four fields of a TimesheetFragment for Dagger from four providers. injectMembers asks the
 * providers for a ConfigManager, a NavigationResolver, a PermissionChecker and a
 * ViewModelProvider.Factory, in that order. It hands each result to a static method that assigns
 * one field. Each static method can also be called alone to set a single field without building
 * the injector.
 */
package app.inject;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

import app.user2.PermissionChecker;

import app.config2.ConfigManager;

import zuper.features.timesheet.timesheetlisting.TimesheetFragment;

public final class FieldsMembersInjector implements dagger.MembersInjector<TimesheetFragment> {
    private final javax.inject.Provider<ConfigManager> configManagerProvider;
    private final javax.inject.Provider<NavigationResolver> navigationResolverProvider;
    private final javax.inject.Provider<PermissionChecker> permissionCheckerProvider;
    private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public FieldsMembersInjector(javax.inject.Provider<ConfigManager> configManagerProvider, javax.inject.Provider<NavigationResolver> navigationResolverProvider,
            javax.inject.Provider<PermissionChecker> permissionCheckerProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.configManagerProvider = configManagerProvider;
        this.navigationResolverProvider = navigationResolverProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<TimesheetFragment> create(javax.inject.Provider<ConfigManager> configManagerProvider, javax.inject.Provider<NavigationResolver> navigationResolverProvider,
            javax.inject.Provider<PermissionChecker> permissionCheckerProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new FieldsMembersInjector(configManagerProvider, navigationResolverProvider, permissionCheckerProvider, viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(TimesheetFragment instance) {
        // Each injection fetches from its provider again, so if a provider yields new objects,
        // each fragment gets its own instances.
        injectTracker(instance, configManagerProvider.get());
        injectGateway(instance, navigationResolverProvider.get());
        injectHelper(instance, permissionCheckerProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * This setter and the next three write fields directly, so configManager, navigator,
     * permissionsManager and viewModelFactory must be public on TimesheetFragment, which lives in
     * another package.
     */
    public static void injectTracker(TimesheetFragment timeoffDetailFragment, ConfigManager configManager) {
        timeoffDetailFragment.configManager = configManager;
    }

    public static void injectGateway(TimesheetFragment timeoffDetailFragment, NavigationResolver navigationResolver) {
        timeoffDetailFragment.navigator = navigationResolver;
    }

    public static void injectHelper(TimesheetFragment timeoffDetailFragment, PermissionChecker permissionChecker) {
        timeoffDetailFragment.permissionsManager = permissionChecker;
    }

    public static void injectViewModelFactory(TimesheetFragment timeoffDetailFragment, ViewModelProvider.Factory viewModelFactory) {
        timeoffDetailFragment.viewModelFactory = viewModelFactory;
    }
}
