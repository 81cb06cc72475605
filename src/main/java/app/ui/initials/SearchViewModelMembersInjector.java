/*
 * Fills four fields of a CustomerListFragment: gson, permissionsManager, preferencesHelper and
 * viewModelFactory. The constructor stores one provider per field. injectMembers asks each
 * provider for a value once per call and passes it to the matching static setter. The order is
 * gson, PermissionChecker, PreferencesHelper, then the view model factory. The static setters are
 * plain assignments and can also set one field on their own.
 */
package app.ui.initials;

import androidx.lifecycle.ViewModelProvider;

import app.prefs.PreferencesHelper;
import app.user2.PermissionChecker;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * injects base references into the view.
 */
public final class SearchViewModelMembersInjector implements MembersInjector<CustomerListFragment> {
  private final Provider<com.google.gson.Gson> gsonProvider;

  private final Provider<PermissionChecker> helperProvider;

  /**
   * Supplies the PreferencesHelper that injectFactory stores in the fragment's preferencesHelper
   * field.
   */
  private final Provider<PreferencesHelper> FactoryProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SearchViewModelMembersInjector(Provider<com.google.gson.Gson> gsonProvider, Provider<PermissionChecker> helperProvider, Provider<PreferencesHelper> FactoryProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.helperProvider = helperProvider;
    this.FactoryProvider = FactoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static void injectGson(CustomerListFragment instance, com.google.gson.Gson gson) {
    instance.gson = gson;
  }

  /**
   * Writes the PermissionChecker into the fragment's permissionsManager field.
   */
  public static void injectHelper(CustomerListFragment instance, PermissionChecker helper) {
    instance.permissionsManager = helper;
  }

  public static void injectFactory(CustomerListFragment instance, PreferencesHelper Factory) {
    instance.preferencesHelper = Factory;
  }

  public static void injectViewModelFactory(CustomerListFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(CustomerListFragment instance) {
    injectGson(instance, gsonProvider.get());
    injectHelper(instance, helperProvider.get());
    injectFactory(instance, FactoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
