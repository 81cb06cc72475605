/*
 * Dagger MembersInjector built from five providers. Each static method writes one package-visible
 * field directly. injectMembers calls them all once, in constructor order: config manager, view
 * model factory, permissions manager, Gson, navigator. The method named injectRouter sets the
 * navigator field.
 */
package app.jobdetail;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import app.intent.NavigationResolver;
import app.config2.ConfigManager;
import app.user2.PermissionChecker;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills JobDetailFragment2's fields.
 */
public final class SummaryFragment_MembersInjector implements MembersInjector<JobDetailFragment2> {
  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PermissionChecker> permissionsManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<NavigationResolver> navigatorProvider;

  public SummaryFragment_MembersInjector(Provider<ConfigManager> configManagerProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PermissionChecker> permissionsManagerProvider, Provider<Gson> gsonProvider, Provider<NavigationResolver> navigatorProvider) {
    this.configManagerProvider = configManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.gsonProvider = gsonProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static void injectConfigManager(JobDetailFragment2 instance, ConfigManager configManager) {
    // Sets configManager from its provider.
    instance.configManager = configManager;
  }

  public static void injectViewModelFactory(JobDetailFragment2 instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Sets the view model factory the fragment uses to obtain its view models.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPermissionsManager(JobDetailFragment2 instance,
      PermissionChecker permissionsManager) {
    // The PermissionChecker goes into permissionsManager.
    instance.permissionsManager = permissionsManager;
  }

  public static void injectGson(JobDetailFragment2 instance, Gson gson) {
    // Sets the Gson instance.
    instance.gson = gson;
  }

  public static void injectRouter(JobDetailFragment2 instance, NavigationResolver navigator) {
    // Named injectRouter, but the value goes into the navigator field.
    instance.navigator = navigator;
  }

  @Override
  public void injectMembers(JobDetailFragment2 instance) {
    // Each provider's get is called once per injection.
    injectConfigManager(instance, configManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPermissionsManager(instance, permissionsManagerProvider.get());
    injectGson(instance, gsonProvider.get());
    injectRouter(instance, navigatorProvider.get());
  }
}
