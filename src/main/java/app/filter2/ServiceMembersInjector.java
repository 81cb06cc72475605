package app.filter2;

import androidx.lifecycle.ViewModelProvider;

import app.prefs.PreferencesHelper;

import app.user2.PermissionChecker;

import dagger.MembersInjector;

/**
 * Sets three fields of the list fragment, one per method, each by direct assignment.
 */
public final class ServiceMembersInjector implements MembersInjector<EstimateListFragment> {
    public static void injectFactory(EstimateListFragment estimateListFragment, ViewModelProvider.Factory viewModelFactory) {
        estimateListFragment.appViewModelFactory = viewModelFactory;
    }

    /**
     * The PermissionChecker goes into permissionsManager.
     */
    public static void injectSettings(EstimateListFragment estimateListFragment, PermissionChecker permissionChecker) {
        estimateListFragment.permissionsManager = permissionChecker;
    }

    /**
     * The PreferencesHelper goes into preferencesHelper.
     */
    public static void injectStore(EstimateListFragment estimateListFragment, PreferencesHelper preferencesHelper) {
        estimateListFragment.preferencesHelper = preferencesHelper;
    }
}
