package app.filter2;

import androidx.lifecycle.u0_2;

import app.prefs.PreferencesHelper;

import app.user2.PermissionChecker;

import dk.b_2;

/**
 * Sets three fields of the list fragment, one per method, each by direct assignment.
 */
public final class ServiceMembersInjector implements b_2<EstimateListFragment> {
    public static void injectFactory(EstimateListFragment estimateListFragment, u0_2.b_2 viewModelFactory) {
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
