package features.customers.newcustomer;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import app.config2.ConfigManager;

import dagger.MembersInjector;

import app.user2.PermissionChecker;

import app.intent.NavigationResolver;

import zuper.features.customers.newcustomer.NewCustomerActivity;

/**
 * Static setters that write dependencies straight into NewCustomerActivity fields. That class is
 * in another package, so these fields must stay public for the assignments to compile.
 */
public final class NewCustomerActivityMembersInjector implements MembersInjector<NewCustomerActivity> {

  /**
   * Each setter replaces the current field value without checking for null.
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
