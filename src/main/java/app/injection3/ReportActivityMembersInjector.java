package app.injection3;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

import app.prefs.PreferencesHelper;

/**
 * Each setter assigns one fragment field. injectLogger fills navigator with a ConfigManager,
 * injectSession fills eventBus, and injectNavigator fills resourceProvider.
 */
public final class ReportActivityMembersInjector implements MembersInjector<ObtaDexSlotsFragment> {
    private final javax.inject.Provider<ConfigManager> configManagerProvider;

    private final javax.inject.Provider<NavigationResolver> navigatorProvider;

    private final javax.inject.Provider<PreferencesHelper> preferencesHelperProvider;

    private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public ReportActivityMembersInjector(javax.inject.Provider<ConfigManager> configManagerProvider,
            javax.inject.Provider<NavigationResolver> navigatorProvider,
            javax.inject.Provider<PreferencesHelper> preferencesHelperProvider,
            javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.configManagerProvider = configManagerProvider;
        this.navigatorProvider = navigatorProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(ObtaDexSlotsFragment instance) {
        injectLogger(instance, configManagerProvider.get());
        injectSession(instance, navigatorProvider.get());
        injectNavigator(instance, preferencesHelperProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectLogger(ObtaDexSlotsFragment instance, ConfigManager router) {
        instance.navigator = router;
    }

    public static void injectSession(ObtaDexSlotsFragment instance, NavigationResolver eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectNavigator(ObtaDexSlotsFragment instance, PreferencesHelper resourceProvider) {
        instance.resourceProvider = resourceProvider;
    }

    public static void injectViewModelFactory(ObtaDexSlotsFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
