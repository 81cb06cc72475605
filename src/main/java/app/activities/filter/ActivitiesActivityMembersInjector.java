package app.activities.filter;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

import zuper.features.home.activities.ActivitiesActivity;

/**
 * Static setters for ActivitiesActivity fields. The activity lives in another package, so these
 * fields must be public.
 */
public final class ActivitiesActivityMembersInjector implements MembersInjector<ActivitiesActivity> {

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
}
