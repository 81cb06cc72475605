/*
 * Populates an EstimateListFragment that already exists with its view model factory, permission
 * checker and preferences helper. injectMembers draws one value from each provider and passes it
 * to a static setter: injectFactory writes appViewModelFactory, injectSettings writes
 * permissionsManager and injectStore writes preferencesHelper.
 */
package app.filter2;

import androidx.lifecycle.ViewModelProvider;

import app.prefs.PreferencesHelper;

import app.user2.PermissionChecker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ServiceMembersInjector implements MembersInjector<EstimateListFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private final Provider<PermissionChecker> permissionCheckerProvider;

    private final Provider<PreferencesHelper> preferencesHelperProvider;

    /**
     * The three providers are only stored, and nothing is resolved until injectMembers runs.
     */
    public ServiceMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PermissionChecker> permissionCheckerProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
    }

    /**
     * Usable without the injector when a caller already has the factory instance in hand.
     */
    public static void injectFactory(EstimateListFragment estimateListFragment, ViewModelProvider.Factory viewModelFactory) {
        estimateListFragment.appViewModelFactory = viewModelFactory;
    }

    public static void injectSettings(EstimateListFragment estimateListFragment, PermissionChecker permissionChecker) {
        estimateListFragment.permissionsManager = permissionChecker;
    }

    public static void injectStore(EstimateListFragment estimateListFragment, PreferencesHelper preferencesHelper) {
        estimateListFragment.preferencesHelper = preferencesHelper;
    }

    @Override
    public void injectMembers(EstimateListFragment instance) {
        // Each of these calls fetches from its provider at injection time. A second injectMembers
        // call on the same fragment replaces every field.
        injectFactory(instance, viewModelFactoryProvider.get());
        injectSettings(instance, permissionCheckerProvider.get());
        injectStore(instance, preferencesHelperProvider.get());
    }
}
