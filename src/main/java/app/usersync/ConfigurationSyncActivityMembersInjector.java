/*
 * Fills a ConfigurationSyncActivity's navigator and viewModelFactory fields from two Providers,
 * either both through injectMembers or singly through the static setters.
 */
package app.usersync;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import zuper.features.auth.configurationsync.ConfigurationSyncActivity;

public final class ConfigurationSyncActivityMembersInjector implements dagger.MembersInjector<ConfigurationSyncActivity> {
  /**
   * Source for the activity's navigator field.
   */
  private final javax.inject.Provider<NavigationResolver> primaryDependencyProvider;

  /**
   * Source for the activity's viewModelFactory field.
   */
  private final javax.inject.Provider<ViewModelProvider.Factory> secondaryDependencyProvider;

  public ConfigurationSyncActivityMembersInjector(javax.inject.Provider<NavigationResolver> primaryDependencyProvider, javax.inject.Provider<ViewModelProvider.Factory> secondaryDependencyProvider) {
    this.primaryDependencyProvider = primaryDependencyProvider;
    this.secondaryDependencyProvider = secondaryDependencyProvider;
  }

  /**
   * Same as calling the constructor; the result is returned as the MembersInjector interface.
   */
  public static dagger.MembersInjector<ConfigurationSyncActivity> create(javax.inject.Provider<NavigationResolver> primaryDependencyProvider, javax.inject.Provider<ViewModelProvider.Factory> secondaryDependencyProvider) {
    return new ConfigurationSyncActivityMembersInjector(primaryDependencyProvider, secondaryDependencyProvider);
  }

  @Override
  public void injectMembers(ConfigurationSyncActivity instance) {
    // Each call fetches values from both providers, navigator first; it must run before the
    // activity uses either field.
    injectPrimaryDependency(instance, primaryDependencyProvider.get());
    injectSecondaryDependency(instance, secondaryDependencyProvider.get());
  }

    public static void injectPrimaryDependency(ConfigurationSyncActivity injectionPoint, NavigationResolver primaryDependency) {
        // Direct field write with no null check; a null is stored as given.
        injectionPoint.navigator = primaryDependency;
    }

    public static void injectSecondaryDependency(ConfigurationSyncActivity injectionPoint, ViewModelProvider.Factory secondaryDependency) {
        injectionPoint.viewModelFactory = secondaryDependency;
    }
}
