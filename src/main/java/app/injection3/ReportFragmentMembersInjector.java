/*
 * Fills four fields of an ObtaDexUsersFragment from Dagger providers: config manager, navigator,
 * preferences helper and view-model factory. The constructor keeps the providers without resolving
 * them. injectMembers calls get() on each provider once per call, in that order, and passes the
 * result to the matching static setter.
 */
package app.injection3;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

import app.prefs.PreferencesHelper;

/**
 * Each setter assigns one fragment field.
 */
public final class ReportFragmentMembersInjector implements MembersInjector<ObtaDexUsersFragment> {
    private final javax.inject.Provider<ConfigManager> configManagerProvider;

    private final javax.inject.Provider<NavigationResolver> navigatorProvider;

    private final javax.inject.Provider<PreferencesHelper> preferencesHelperProvider;

    private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    /**
     * Only stores the providers; nothing is resolved until injectMembers runs.
     */
    public ReportFragmentMembersInjector(javax.inject.Provider<ConfigManager> configManagerProvider,
            javax.inject.Provider<NavigationResolver> navigatorProvider,
            javax.inject.Provider<PreferencesHelper> preferencesHelperProvider,
            javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.configManagerProvider = configManagerProvider;
        this.navigatorProvider = navigatorProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(ObtaDexUsersFragment instance) {
        // The order is fixed. A provider that throws ends the call and leaves the later fields
        // unassigned.
        injectConfigManager(instance, configManagerProvider.get());
        injectNavigator(instance, navigatorProvider.get());
        injectPreferencesHelper(instance, preferencesHelperProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Static, so a fragment can be filled from values already at hand without building this
     * injector.
     */
    public static void injectConfigManager(ObtaDexUsersFragment instance, ConfigManager configManager) {
        instance.configManager = configManager;
    }

    public static void injectNavigator(ObtaDexUsersFragment instance, NavigationResolver navigator) {
        instance.navigator = navigator;
    }

    public static void injectPreferencesHelper(ObtaDexUsersFragment instance, PreferencesHelper preferencesHelper) {
        instance.preferencesHelper = preferencesHelper;
    }

    public static void injectViewModelFactory(ObtaDexUsersFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
