/*
 * Dagger members injector that fills three fields of an ActivitiesActivity: a ConfigManager, a
 * NavigationResolver and a ViewModelProvider.Factory. injectMembers takes one value from each
 * provider at call time and hands it to the matching static setter, which writes the activity
 * field directly.
 */
package app.activities.filter;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.intent.NavigationResolver;

import zuper.features.home.activities.ActivitiesActivity;

public final class ActivitiesActivityMembersInjector implements MembersInjector<ActivitiesActivity> {
  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<NavigationResolver> navigatorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ActivitiesActivityMembersInjector(Provider<ConfigManager> configManagerProvider, Provider<NavigationResolver> navigatorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.configManagerProvider = configManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * ActivitiesActivity is in another package, so these direct field writes only compile if its
   * fields are public. The static setters also let a caller set one field without building the
   * whole injector.
   */
  public static void injectConfigManager(ActivitiesActivity instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectNavigator(ActivitiesActivity instance, NavigationResolver navigator) {
    instance.navigator = navigator;
  }

  public static void injectViewModelFactory(
      ActivitiesActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(ActivitiesActivity instance) {
    // Each provider is read again on every injection, so the providers' own scoping decides
    // whether activities share instances. Fields are set in this order: config manager, navigator,
    // view model factory.
    injectConfigManager(instance, configManagerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
