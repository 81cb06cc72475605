/*
 * Fills four dependency fields on an existing LoginActivity. injectMembers pulls one value from
 * each provider and assigns it through the matching static inject method. Those static methods can
 * also be called alone to set a single field.
 */
package app.injection2;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;
import app.intent.NavigationResolver;

import zuper.features.auth.login.LoginActivity;

public final class LoginActivityMembersInjector implements dagger.MembersInjector<LoginActivity> {
  /**
   * Each provider is queried once per injectMembers call, so repeated injection may hand over new
   * objects, depending on what the provider returns.
   */
  private final javax.inject.Provider<ConfigManager> configManagerProvider;

  private final javax.inject.Provider<NavigationResolver> navigatorProvider;

  private final javax.inject.Provider<TabPagerAdapter> pagerAdapterProvider;

  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LoginActivityMembersInjector(javax.inject.Provider<ConfigManager> configManagerProvider, javax.inject.Provider<NavigationResolver> navigatorProvider, javax.inject.Provider<TabPagerAdapter> pagerAdapterProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.configManagerProvider = configManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.pagerAdapterProvider = pagerAdapterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface.
   */
  public static dagger.MembersInjector<LoginActivity> create(javax.inject.Provider<ConfigManager> configManagerProvider, javax.inject.Provider<NavigationResolver> navigatorProvider, javax.inject.Provider<TabPagerAdapter> pagerAdapterProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LoginActivityMembersInjector(configManagerProvider, navigatorProvider, pagerAdapterProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Order is config manager, navigator, pager adapter, then view model factory. If a provider
    // throws, the fields after it stay unset.
    injectConfigManager(instance, configManagerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPagerAdapter(instance, pagerAdapterProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

    /**
     * The assignment is made directly from another package, so these LoginActivity fields must be
     * public and not final. No null check is done, so a null value is stored as is.
     */
    public static void injectConfigManager(LoginActivity instance, ConfigManager configManager) {
        instance.configManager = configManager;
    }

    public static void injectNavigator(LoginActivity instance, NavigationResolver navigator) {
        instance.navigator = navigator;
    }

    public static void injectPagerAdapter(LoginActivity instance, TabPagerAdapter pagerAdapter) {
        instance.pagerAdapter = pagerAdapter;
    }

    public static void injectViewModelFactory(LoginActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
