/*
 * Fills five fields of a CustomerDetailFragment from Dagger providers: the permission checker,
 * config manager, preferences helper, navigation resolver and view-model factory. injectMembers
 * asks each provider for a value and hands it to a static setter, one field at a time in
 * declaration order. The static setters can also be called on their own. The fields are written
 * directly, so the fragment's fields must be accessible from this package.
 */
package app.inject.members;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.intent.NavigationResolver;

import app.prefs.PreferencesHelper;

import app.user2.PermissionChecker;

public final class FifthPresenterInjector implements MembersInjector<CustomerDetailFragment> {
    private final Provider<PermissionChecker> permissionsCheckerProvider;

    private final Provider<ConfigManager> configManagerProvider;

    private final Provider<PreferencesHelper> preferencesHelperProvider;

    private final Provider<NavigationResolver> navigationResolverProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    /**
     * The providers are stored unresolved, and nothing is fetched until injectMembers runs, so
     * each injection gets whatever its provider returns at that moment.
     */
    public FifthPresenterInjector(Provider<PermissionChecker> permissionsCheckerProvider, Provider<ConfigManager> configManagerProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<NavigationResolver> navigationResolverProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.permissionsCheckerProvider = permissionsCheckerProvider;
        this.configManagerProvider = configManagerProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.navigationResolverProvider = navigationResolverProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    /**
     * Each static setter does a single plain field write with no null check, so a null from a
     * provider is stored as it is.
     */
    public static void injectNavigator(
        CustomerDetailFragment instance,
        PermissionChecker permissionsChecker
    ) {
        instance.permissionsManager = permissionsChecker;
    }

    public static void injectSettings(
        CustomerDetailFragment instance,
        ConfigManager configManager
    ) {
        instance.configManager = configManager;
    }

    public static void injectCalculator(
        CustomerDetailFragment instance,
        PreferencesHelper preferencesHelper
    ) {
        instance.preferencesHelper = preferencesHelper;
    }

    public static void injectHandler(
        CustomerDetailFragment instance,
        NavigationResolver navigationResolver
    ) {
        instance.navigator = navigationResolver;
    }

    public static void injectViewModelFactory(
        CustomerDetailFragment instance,
        ViewModelProvider.Factory viewModelFactory
    ) {
        instance.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(CustomerDetailFragment instance) {
        // If a provider throws, the fields set before it keep their new values and the later
        // fields are left as they were.
        injectNavigator(instance, permissionsCheckerProvider.get());
        injectSettings(instance, configManagerProvider.get());
        injectCalculator(instance, preferencesHelperProvider.get());
        injectHandler(instance, navigationResolverProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
}
