package app.inject.members;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

import app.prefs.PreferencesHelper;

import app.user2.EventRelay;
import app.user2.PermissionChecker;

/**
 * Each method writes one separate field of the fragment directly, so their call order does not
 * change the result. The fields must stay non-private and visible to this package.
 */
public final class SixthPresenterInjector implements MembersInjector<CustomerJobsFragment> {

    public static void injectNavigator(
        CustomerJobsFragment instance,
        PermissionChecker permissionsChecker
    ) {
        instance.permissionsManager = permissionsChecker;
    }

    public static void injectTracker(
        CustomerJobsFragment instance,
        PreferencesHelper preferencesHelper
    ) {
        instance.preferencesHelper = preferencesHelper;
    }

    public static void injectRouter(CustomerJobsFragment instance, EventRelay eventBus) {
        instance.eventEmitter = eventBus;
    }

    public static void injectHandler(
        CustomerJobsFragment instance,
        NavigationResolver navigationResolver
    ) {
        instance.navigator = navigationResolver;
    }

    public static void injectViewModelFactory(
        CustomerJobsFragment instance,
        ViewModelProvider.Factory viewModelFactory
    ) {
        instance.viewModelFactory = viewModelFactory;
    }
}
