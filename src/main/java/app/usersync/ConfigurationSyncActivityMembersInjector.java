package app.usersync;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import zuper.features.auth.configurationsync.ConfigurationSyncActivity;

/**
 * Static setters for the activity's navigator and viewModelFactory fields. Each call replaces any
 * earlier value.
 */
public final class ConfigurationSyncActivityMembersInjector implements dagger.MembersInjector<ConfigurationSyncActivity> {

    public static void injectPrimaryDependency(ConfigurationSyncActivity injectionPoint, NavigationResolver primaryDependency) {
        injectionPoint.navigator = primaryDependency;
    }

    public static void injectSecondaryDependency(ConfigurationSyncActivity injectionPoint, ViewModelProvider.Factory secondaryDependency) {
        injectionPoint.viewModelFactory = secondaryDependency;
    }
}
