package app.teams.newemployeefile;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;
import app.prefs.PreferencesHelper;

import zuper.features.teams.newemployeefile.NewEmployeeFileActivity;

/**
 * Static setters that write one injected dependency into a field of the activity. Each touches
 * only its own field, so call order does not matter.
 */
public final class NewEmployeeFileActivityInjector implements dagger.MembersInjector<NewEmployeeFileActivity> {
  public static void injectConfigManager(NewEmployeeFileActivity instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectPrefs(NewEmployeeFileActivity instance,
      PreferencesHelper preferencesHelper) {
    instance.prefs = preferencesHelper;
  }

  public static void injectViewModelFactory(NewEmployeeFileActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
