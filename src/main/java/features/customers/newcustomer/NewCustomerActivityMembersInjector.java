/*
 * Dagger members injector for NewCustomerActivity. It keeps five providers, and on injectMembers
 * it takes one value from each and assigns it to the activity through the matching static setter.
 * The values cover configuration, Gson, navigation, permission checks and the view model factory.
 */
package features.customers.newcustomer;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import app.config2.ConfigManager;

import dagger.MembersInjector;

import app.user2.PermissionChecker;

import app.intent.NavigationResolver;

import zuper.features.customers.newcustomer.NewCustomerActivity;

public final class NewCustomerActivityMembersInjector implements MembersInjector<NewCustomerActivity> {
  private final javax.inject.Provider<ConfigManager> configManagerProvider;
  private final javax.inject.Provider<Gson> gsonProvider;
  private final javax.inject.Provider<NavigationResolver> navigatorProvider;
  private final javax.inject.Provider<PermissionChecker> permissionsManagerProvider;
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public NewCustomerActivityMembersInjector(javax.inject.Provider<ConfigManager> configManagerProvider, javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<NavigationResolver> navigatorProvider, javax.inject.Provider<PermissionChecker> permissionsManagerProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.configManagerProvider = configManagerProvider;
    this.gsonProvider = gsonProvider;
    this.navigatorProvider = navigatorProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Fields are set in this order: config manager, Gson, navigator, permission checker, view model
   * factory. Each provider is read once per injection, so the providers' own scoping decides
   * whether activities share instances.
   */
  @Override
  public void injectMembers(NewCustomerActivity instance) {
    injectConfigManager(instance, configManagerProvider.get());
    injectGson(instance, gsonProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPermissionsManager(instance, permissionsManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }


  /**
   * NewCustomerActivity is in another package, so these direct field writes need its fields to be
   * public. The static setters also let a caller inject a single field without the whole injector.
   */
  public static void injectConfigManager(NewCustomerActivity instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectGson(NewCustomerActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectNavigator(NewCustomerActivity instance, NavigationResolver navigator) {
    instance.navigator = navigator;
  }

  public static void injectPermissionsManager(
      NewCustomerActivity instance, PermissionChecker permissionsManager) {
    instance.permissionsManager = permissionsManager;
  }

  public static void injectViewModelFactory(
      NewCustomerActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
