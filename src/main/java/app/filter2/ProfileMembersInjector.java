/*
 * Populates three fields of a FilterDialogFragment that already exists. Each injectMembers call
 * takes one value from each provider and routes it through a static setter: injectCallback writes
 * configManager, injectClock writes navigator and injectFactory writes viewModelFactory.
 */
package app.filter2;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;

import app.intent.NavigationResolver;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProfileMembersInjector implements MembersInjector<FilterDialogFragment> {
    private final Provider<ConfigManager> configManagerProvider;

    private final Provider<NavigationResolver> navigationResolverProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    /**
     * The providers stay unresolved here. Each injectMembers call asks all three again, so whether
     * instances are shared depends on how the providers are bound.
     */
    public ProfileMembersInjector(Provider<ConfigManager> configManagerProvider, Provider<NavigationResolver> navigationResolverProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.configManagerProvider = configManagerProvider;
        this.navigationResolverProvider = navigationResolverProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    /**
     * Each static setter assigns one field directly and can be called on its own with a ready
     * value, skipping the providers.
     */
    public static void injectCallback(FilterDialogFragment filterDialogFragment, ConfigManager configManager) {
        filterDialogFragment.configManager = configManager;
    }

    public static void injectClock(FilterDialogFragment filterDialogFragment, NavigationResolver navigationResolver) {
        filterDialogFragment.navigator = navigationResolver;
    }

    public static void injectFactory(FilterDialogFragment filterDialogFragment, ViewModelProvider.Factory viewModelFactory) {
        filterDialogFragment.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(FilterDialogFragment instance) {
        // Calling injectMembers again on the same fragment overwrites all three fields with fresh
        // provider results.
        injectCallback(instance, configManagerProvider.get());
        injectClock(instance, navigationResolverProvider.get());
        injectFactory(instance, viewModelFactoryProvider.get());
    }
}
