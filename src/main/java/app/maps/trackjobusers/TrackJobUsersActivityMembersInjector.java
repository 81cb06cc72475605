/*
 * Populates the configManager, navigator and viewModelFactory fields of a TrackJobUsersActivity.
 * injectMembers resolves each of the three providers once and writes the values through the static
 * setters. Those setters can also be called on their own to set one field.
 */
package app.maps.trackjobusers;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;
import app.intent.NavigationResolver;
import dagger.MembersInjector;
import javax.inject.Provider;
import zuper.features.maps.trackjobusers.TrackJobUsersActivity;

public final class TrackJobUsersActivityMembersInjector
    implements MembersInjector<TrackJobUsersActivity> {
  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<NavigationResolver> navigatorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Providers are stored unresolved, and their values are fetched only when injectMembers runs.
   */
  public TrackJobUsersActivityMembersInjector(Provider<ConfigManager> configManagerProvider, Provider<NavigationResolver> navigatorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.configManagerProvider = configManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static void injectConfigManager(TrackJobUsersActivity instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectNavigator(TrackJobUsersActivity instance, NavigationResolver navigator) {
    instance.navigator = navigator;
  }

  public static void injectViewModelFactory(TrackJobUsersActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(TrackJobUsersActivity instance) {
    // The three fields are assigned one after another with no checks, so a provider that returns
    // null leaves that field null.
    injectConfigManager(instance, configManagerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
