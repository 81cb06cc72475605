/*
 * Fills six fields of an InvoiceDetailFragment for Dagger. The constructor and create store six
 * providers; injectMembers reads each one once, in declaration order, and passes the value to a
 * static setter that assigns one field. Provider and setter names differ from the fields they
 * fill, so the setter bodies, not the names, show where each value lands.
 */
package app.detail.injection;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;

import app.intent.NavigationResolver;

import app.prefs.PreferencesHelper;

import app.user2.PermissionChecker;

import dagger.MembersInjector;

import network.UrlResolver;

public final class DetailActivityMembersInjector implements MembersInjector<InvoiceDetailFragment> {
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final javax.inject.Provider<ConfigManager> settingsProvider;
  private final javax.inject.Provider<NavigationResolver> routerProvider;
  private final javax.inject.Provider<PermissionChecker> presenterProvider;
  private final javax.inject.Provider<PreferencesHelper> trackerProvider;
  private final javax.inject.Provider<UrlResolver> storeProvider;

  public DetailActivityMembersInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider, javax.inject.Provider<ConfigManager> settingsProvider, javax.inject.Provider<NavigationResolver> routerProvider, javax.inject.Provider<PermissionChecker> presenterProvider, javax.inject.Provider<PreferencesHelper> trackerProvider, javax.inject.Provider<UrlResolver> storeProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.settingsProvider = settingsProvider;
    this.routerProvider = routerProvider;
    this.presenterProvider = presenterProvider;
    this.trackerProvider = trackerProvider;
    this.storeProvider = storeProvider;
  }

  /**
   * Returns a new injector holding the same six providers the constructor would store; since all
   * six provider types differ, passing them in the wrong order fails to compile.
   */
  public static dagger.MembersInjector<InvoiceDetailFragment> create(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider, javax.inject.Provider<ConfigManager> settingsProvider, javax.inject.Provider<NavigationResolver> routerProvider, javax.inject.Provider<PermissionChecker> presenterProvider, javax.inject.Provider<PreferencesHelper> trackerProvider, javax.inject.Provider<UrlResolver> storeProvider) {
    return new DetailActivityMembersInjector(viewModelFactoryProvider, settingsProvider, routerProvider, presenterProvider, trackerProvider, storeProvider);
  }

  @Override
  public void injectMembers(InvoiceDetailFragment instance) {
    // Each provider is queried once per injected fragment; the six setters write six different
    // fields, so the order only decides which provider runs first.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectRouter(instance, routerProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectStore(instance, storeProvider.get());
  }

  /**
   * The static setters assign their argument as given, with no null check, and can be used alone
   * to set one field without touching the other five.
   */
  public static void injectViewModelFactory(InvoiceDetailFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.appViewModelFactory = viewModelFactory;
  }

  public static void injectSettings(InvoiceDetailFragment instance, ConfigManager settings) {
    instance.configManager = settings;
  }

  public static void injectRouter(InvoiceDetailFragment instance, NavigationResolver router) {
    instance.navigator = router;
  }

  public static void injectPresenter(InvoiceDetailFragment instance, PermissionChecker presenter) {
    instance.permissionsManager = presenter;
  }

  public static void injectTracker(InvoiceDetailFragment instance, PreferencesHelper tracker) {
    instance.preferencesHelper = tracker;
  }

  public static void injectStore(InvoiceDetailFragment instance, UrlResolver store) {
    instance.urlResolver = store;
  }
}
