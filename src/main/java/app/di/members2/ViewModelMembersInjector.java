package app.di.members2;

import analytics.AnalyticsManager;

import app.config2.ConfigManager;

import app.intent.NavigationResolver;

import dagger.MembersInjector;

/**
 * Parameter names do not match their targets. injectConfig sets analyticsManager, injectDetails
 * sets configManager, and injectTheme sets navigationResolver.
 */
public final class ViewModelMembersInjector implements MembersInjector<BaseViewModel> {
  public static void injectConfig(BaseViewModel instance, AnalyticsManager config) {
    instance.analyticsManager = config;
  }

  public static void injectDetails(BaseViewModel instance, ConfigManager details) {
    instance.configManager = details;
  }

  public static void injectTheme(BaseViewModel instance, NavigationResolver theme) {
    instance.navigationResolver = theme;
  }
}
