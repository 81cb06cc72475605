package timeoff.inject;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;
import app.intent.NavigationResolver;

import dagger.MembersInjector;

import zuper.features.timesheet.timeoff.AddTimeoffActivity;

/**
 * Static setters for the config manager, navigation resolver and view model factory fields. Each
 * must run before the activity reads the field it sets.
 */
public final class AddTimeoffActivityInjector
    implements MembersInjector<AddTimeoffActivity> {
  public static void injectPresenter(
      AddTimeoffActivity instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectRepository(
      AddTimeoffActivity instance, NavigationResolver navigationResolver) {
    instance.navigationResolver = navigationResolver;
  }

  public static void injectViewModelFactory(
      AddTimeoffActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
