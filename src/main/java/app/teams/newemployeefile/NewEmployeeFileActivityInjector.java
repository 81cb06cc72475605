/*
 * Sets three fields of a NewEmployeeFileActivity from the providers given at construction.
 * injectMembers pulls one value from each provider in turn and passes it to a matching static
 * setter, which writes the field directly; each static setter can also be called alone to set one
 * field. Because the activity is in another package, these fields must be public for the direct
 * writes to compile.
 */
package app.teams.newemployeefile;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;
import app.prefs.PreferencesHelper;

import zuper.features.teams.newemployeefile.NewEmployeeFileActivity;

public final class NewEmployeeFileActivityInjector implements dagger.MembersInjector<NewEmployeeFileActivity> {
    private final javax.inject.Provider<ConfigManager> configManagerProvider;
    private final javax.inject.Provider<PreferencesHelper> preferencesHelperProvider;
    private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public NewEmployeeFileActivityInjector(javax.inject.Provider<ConfigManager> configManagerProvider, javax.inject.Provider<PreferencesHelper> preferencesHelperProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.configManagerProvider = configManagerProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(NewEmployeeFileActivity instance) {
        // get() runs once per provider on every injection, so whether activities share these
        // objects depends on how the providers are scoped.
        injectConfigManager(instance, configManagerProvider.get());
        injectPrefs(instance, preferencesHelperProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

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
