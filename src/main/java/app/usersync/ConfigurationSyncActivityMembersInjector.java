package app.usersync;

import androidx.lifecycle.u0_2;

import app.intent.NavigationResolver;

import zuper.features.auth.configurationsync.ConfigurationSyncActivity;

/**
 * Static setters for the activity's navigator and viewModelFactory fields. Each call replaces any
 * earlier value.
 */
public final class ConfigurationSyncActivityMembersInjector implements dk.b_2<ConfigurationSyncActivity> {

    public static void injectPrimaryDependency(ConfigurationSyncActivity injectionPoint, NavigationResolver primaryDependency) {
        injectionPoint.navigator = primaryDependency;
    }

    public static void injectSecondaryDependency(ConfigurationSyncActivity injectionPoint, u0_2.b_2 secondaryDependency) {
        injectionPoint.viewModelFactory = secondaryDependency;
    }
}
