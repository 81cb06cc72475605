/*
 * Sets six dependency fields on a JobListingFragment from Dagger providers. injectMembers pulls
 * one value from each provider per call and passes it to a matching public static setter. Several
 * setter names differ from the field they write, so the setter bodies are the reliable map from
 * dependency to field.
 */
package app.jobs3;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import dagger.MembersInjector;

import app.intent.NavigationResolver;
import app.user2.EventRelay;
import app.user2.PermissionChecker;

import app.prefs.PreferencesHelper;

public final class JobMembersInjector implements MembersInjector<JobListingFragment> {
    private final javax.inject.Provider<EventRelay> eventRelayProvider;

    private final javax.inject.Provider<Gson> gsonProvider;

    private final javax.inject.Provider<NavigationResolver> navigatorProvider;

    private final javax.inject.Provider<PermissionChecker> permissionCheckerProvider;

    private final javax.inject.Provider<PreferencesHelper> preferencesHelperProvider;

    private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public JobMembersInjector(javax.inject.Provider<EventRelay> eventRelayProvider, javax.inject.Provider<Gson> gsonProvider,
            javax.inject.Provider<NavigationResolver> navigatorProvider, javax.inject.Provider<PermissionChecker> permissionCheckerProvider,
            javax.inject.Provider<PreferencesHelper> preferencesHelperProvider,
            javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.eventRelayProvider = eventRelayProvider;
        this.gsonProvider = gsonProvider;
        this.navigatorProvider = navigatorProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(JobListingFragment instance) {
        injectRepository(instance, eventRelayProvider.get());
        injectGson(instance, gsonProvider.get());
        injectConfig(instance, navigatorProvider.get());
        injectTracker(instance, permissionCheckerProvider.get());
        injectNavigator(instance, preferencesHelperProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Writes the eventEmitter field with the EventRelay.
     */
    public static void injectRepository(JobListingFragment instance, EventRelay eventRelay) {
        instance.eventEmitter = eventRelay;
    }

    public static void injectGson(JobListingFragment instance, Gson gson) {
        instance.gson = gson;
    }

    /**
     * Writes the navigator field with the NavigationResolver.
     */
    public static void injectConfig(JobListingFragment instance, NavigationResolver navigationResolver) {
        instance.navigator = navigationResolver;
    }

    /**
     * Writes the permissionsManager field with the PermissionChecker.
     */
    public static void injectTracker(JobListingFragment instance, PermissionChecker permissionChecker) {
        instance.permissionsManager = permissionChecker;
    }

    /**
     * Writes the preferencesHelper field with the PreferencesHelper.
     */
    public static void injectNavigator(JobListingFragment instance, PreferencesHelper preferencesHelper) {
        instance.preferencesHelper = preferencesHelper;
    }

    /**
     * Writes the viewModelFactory field, which the fragment can use to obtain its view models.
     */
    public static void injectViewModelFactory(JobListingFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
