package app.inject;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

import app.user2.PermissionChecker;

import app.config2.ConfigManager;

/**
 * Each static method sets one fragment field directly, so those fields must not be private;
 * nothing here checks for null values or for which setters ran.
 */
public final class FieldsMembersInjector implements dagger.MembersInjector<TimeoffDetailFragment> {
    public static void injectTracker(TimeoffDetailFragment timeoffDetailFragment, ConfigManager configManager) {
        timeoffDetailFragment.configManager = configManager;
    }

    public static void injectGateway(TimeoffDetailFragment timeoffDetailFragment, NavigationResolver navigationResolver) {
        timeoffDetailFragment.navigationResolver = navigationResolver;
    }

    public static void injectHelper(TimeoffDetailFragment timeoffDetailFragment, PermissionChecker permissionChecker) {
        timeoffDetailFragment.permissionChecker = permissionChecker;
    }

    public static void injectViewModelFactory(TimeoffDetailFragment timeoffDetailFragment, ViewModelProvider.Factory viewModelFactory) {
        timeoffDetailFragment.viewModelFactory = viewModelFactory;
    }
}
