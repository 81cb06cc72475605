/*
 * Fills six fields of a CustomerJobsFragment, each from its own provider: appViewModelFactory,
 * configManager, navigator, permissionsManager, preferencesHelper and urlResolver. injectMembers
 * calls get() on each provider once and passes the value to a static setter. The setters write
 * their fields directly, so those fields must be reachable from app.injection.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;

import app.intent.NavigationResolver;

import app.prefs.PreferencesHelper;

import app.user2.PermissionChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

import network.UrlResolver;

public final class TimesheetMembersInjector implements MembersInjector<CustomerJobsFragment> {

  private final Provider<ViewModelProvider.Factory> appViewModelFactoryProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<NavigationResolver> navigatorProvider;

  private final Provider<PermissionChecker> permissionsManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<UrlResolver> urlResolverProvider;

  public TimesheetMembersInjector(Provider<ViewModelProvider.Factory> appViewModelFactoryProvider,
      Provider<ConfigManager> configManagerProvider, Provider<NavigationResolver> navigatorProvider,
      Provider<PermissionChecker> permissionsManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<UrlResolver> urlResolverProvider) {
    this.appViewModelFactoryProvider = appViewModelFactoryProvider;
    this.configManagerProvider = configManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.urlResolverProvider = urlResolverProvider;
  }

  @Override
  public void injectMembers(CustomerJobsFragment instance) {
    // Most setter names differ from their fields: injectBus sets configManager, injectImageLoader
    // sets navigator, injectStore sets permissionsManager, injectNavigator sets preferencesHelper
    // and injectPreferences sets urlResolver. Match by parameter type when adding or moving one.
    injectViewModelFactory(instance, appViewModelFactoryProvider.get());
    injectBus(instance, configManagerProvider.get());
    injectImageLoader(instance, navigatorProvider.get());
    injectStore(instance, permissionsManagerProvider.get());
    // Takes a PreferencesHelper despite the setter's name, so swapping two of these calls would
    // not compile.
    injectNavigator(instance, preferencesHelperProvider.get());
    injectPreferences(instance, urlResolverProvider.get());
  }

  public static void injectViewModelFactory(CustomerJobsFragment instance, ViewModelProvider.Factory appViewModelFactory) {
    instance.appViewModelFactory = appViewModelFactory;
  }

  public static void injectBus(CustomerJobsFragment instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectImageLoader(CustomerJobsFragment instance, NavigationResolver navigator) {
    instance.navigator = navigator;
  }

  public static void injectStore(CustomerJobsFragment instance, PermissionChecker permissionsManager) {
    instance.permissionsManager = permissionsManager;
  }

  public static void injectNavigator(CustomerJobsFragment instance, PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectPreferences(CustomerJobsFragment instance, UrlResolver urlResolver) {
    // The UrlResolver goes into urlResolver, although the setter is named injectPreferences.
    instance.urlResolver = urlResolver;
  }
}
