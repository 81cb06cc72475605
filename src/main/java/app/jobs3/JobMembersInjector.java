package app.jobs3;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import dagger.MembersInjector;

import app.intent.NavigationResolver;
import app.user2.EventRelay;
import app.user2.PermissionChecker;

import app.prefs.PreferencesHelper;

/**
 * Each static method assigns one fragment field directly. Go by the assignment, not the method
 * name: injectTracker sets permissionsManager.
 */
public final class JobMembersInjector implements MembersInjector<JobListingFragment> {
    public static void injectRepository(JobListingFragment instance, EventRelay eventRelay) {
        instance.eventEmitter = eventRelay;
    }

    public static void injectGson(JobListingFragment instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectConfig(JobListingFragment instance, NavigationResolver navigationResolver) {
        instance.navigator = navigationResolver;
    }

    public static void injectTracker(JobListingFragment instance, PermissionChecker permissionChecker) {
        instance.permissionsManager = permissionChecker;
    }

    public static void injectNavigator(JobListingFragment instance, PreferencesHelper preferencesHelper) {
        instance.preferencesHelper = preferencesHelper;
    }

    public static void injectViewModelFactory(JobListingFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
