/*
 * Dagger members injector that fills three fields of a DepositOptionsSheet from an
 * AnalyticsManager, a ConfigManager and a NavigationResolver provider. injectMembers() resolves
 * the three providers in order and routes each value through its own static inject method, and
 * callers can also invoke those methods one at a time.
 */
package app.di.members2;

import analytics.AnalyticsManager;

import app.config2.ConfigManager;

import app.intent.NavigationResolver;

import dagger.MembersInjector;

/**
 * Parameter names do not match their targets. injectConfig sets analyticsService, injectDetails
 * sets imageLoader, and injectTheme sets themeHelper.
 */
public final class ViewModelMembersInjector implements MembersInjector<DepositOptionsSheet> {
  private final javax.inject.Provider<AnalyticsManager> configProvider;
  private final javax.inject.Provider<ConfigManager> detailsProvider;
  private final javax.inject.Provider<NavigationResolver> themeProvider;

  public ViewModelMembersInjector(javax.inject.Provider<AnalyticsManager> configProvider,
      javax.inject.Provider<ConfigManager> detailsProvider, javax.inject.Provider<NavigationResolver> themeProvider) {
    this.configProvider = configProvider;
    this.detailsProvider = detailsProvider;
    this.themeProvider = themeProvider;
  }

  /**
   * Returns the interface type, so callers depend only on MembersInjector<DepositOptionsSheet>.
   */
  public static MembersInjector<DepositOptionsSheet> create(javax.inject.Provider<AnalyticsManager> configProvider,
      javax.inject.Provider<ConfigManager> detailsProvider, javax.inject.Provider<NavigationResolver> themeProvider) {
    return new ViewModelMembersInjector(configProvider, detailsProvider, themeProvider);
  }

  @Override
  public void injectMembers(DepositOptionsSheet instance) {
    // Providers are resolved one after another. If one throws, the fields set before it keep their
    // new values and the later fields are left as they were.
    injectConfig(instance, configProvider.get());
    injectDetails(instance, detailsProvider.get());
    injectTheme(instance, themeProvider.get());
  }

  public static void injectConfig(DepositOptionsSheet instance, AnalyticsManager config) {
    instance.analyticsService = config;
  }

  public static void injectDetails(DepositOptionsSheet instance, ConfigManager details) {
    instance.imageLoader = details;
  }

  public static void injectTheme(DepositOptionsSheet instance, NavigationResolver theme) {
    instance.themeHelper = theme;
  }
}
