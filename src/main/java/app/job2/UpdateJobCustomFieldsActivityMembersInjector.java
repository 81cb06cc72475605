/*
 * Injects three fields of an UpdateJobCustomFieldsActivity from Dagger providers. injectMembers
 * resolves the view-model factory, then the ConfigManager, then the NavigationResolver, each once
 * per call. It writes each value through its own static setter.
 */
package app.job2;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.intent.NavigationResolver;

import zuper.features.job_edit.UpdateJobCustomFieldsActivity;

public final class UpdateJobCustomFieldsActivityMembersInjector implements MembersInjector<UpdateJobCustomFieldsActivity> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private final Provider<ConfigManager> routerProvider;

    private final Provider<NavigationResolver> navigationResolverProvider;

    /**
     * Only stores the providers. The argument order is factory, config manager, then resolver, and
     * callers must pass them in that order.
     */
    public UpdateJobCustomFieldsActivityMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<ConfigManager> routerProvider, Provider<NavigationResolver> navigationResolverProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.routerProvider = routerProvider;
        this.navigationResolverProvider = navigationResolverProvider;
    }

    public static void injectViewModelFactory(UpdateJobCustomFieldsActivity instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        // The factory goes into the activity's appViewModelFactory field.
        instance.appViewModelFactory = viewModelFactory;
    }

    public static void injectRouter(UpdateJobCustomFieldsActivity instance, ConfigManager router) {
        // The ConfigManager supplied by routerProvider is written to configManager.
        instance.configManager = router;
    }

    public static void injectSession(UpdateJobCustomFieldsActivity instance, NavigationResolver navigationResolver) {
        // Assigns the NavigationResolver argument to the activity's navigator field.
        instance.navigator = navigationResolver;
    }

    /**
     * The call order is set only here, regardless of where the setters are declared.
     */
    @Override
    public void injectMembers(UpdateJobCustomFieldsActivity instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectRouter(instance, routerProvider.get());
        injectSession(instance, navigationResolverProvider.get());
    }
}
