/*
 * Dagger members injector that writes the settings fragment's five @Inject fields. It holds one
 * provider per field. injectMembers pulls a value from each provider and assigns it through the
 * static inject methods. Those methods write the fields directly, so the fields must be
 * non-private and in this package.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.intent.NavigationResolver;

import app.helpers.LanguageManager;

import app.config2.ConfigManager;

import app.prefs.PreferencesHelper;

public final class SettingsFragmentMembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<PreferencesHelper> userSessionProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ConfigManager> featureFlagsProvider;

  private final Provider<LanguageManager> userPreferencesProvider;

  private final Provider<NavigationResolver> intentRouterProvider;

  /**
   * Stores the providers without calling them. Values are obtained only when injectMembers runs.
   */
  public SettingsFragmentMembersInjector(Provider<PreferencesHelper> userSessionProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConfigManager> featureFlagsProvider,
      Provider<LanguageManager> userPreferencesProvider,
      Provider<NavigationResolver> intentRouterProvider) {
    this.userSessionProvider = userSessionProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.intentRouterProvider = intentRouterProvider;
  }

  public static void injectFeatureFlags(SettingsFragment instance, ConfigManager featureFlags) {
    instance.featureFlags = featureFlags;
  }

  public static void injectUserPreferences(SettingsFragment instance,
      LanguageManager userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectIntentRouter(SettingsFragment instance,
      NavigationResolver intentRouter) {
    instance.intentRouter = intentRouter;
  }

  /**
   * Must run before onViewCreated, which reads viewModelFactory, with later steps using the other
   * fields. The five fields are set in a fixed order, each from its own provider.
   */
  @Override
  public void injectMembers(SettingsFragment instance) {
    injectUserSession(instance, userSessionProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFeatureFlags(instance, featureFlagsProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectIntentRouter(instance, intentRouterProvider.get());
  }

  public static void injectUserSession(SettingsFragment instance, PreferencesHelper userSession) {
    instance.userSession = userSession;
  }

  public static void injectViewModelFactory(SettingsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
