/*
 * Dagger MembersInjector that fills seven package-visible fields of JobStatusFragment from seven
 * providers. Several parameter names differ from the fields they set, so go by the assignments.
 * The helper parameter sets configManager, service sets permissionsManager, repository sets
 * locationCache, and router sets navigator. injectMembers calls each static method once, pulling a
 * new get from each provider, in constructor order.
 */
package app.jobdetail;

import app.intent.NavigationResolver;
import app.user2.LocationCache;
import app.user2.PermissionChecker;
import app.config2.ConfigManager;
import app.prefs.PreferencesHelper;
import androidx.lifecycle.ViewModelProvider;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class JobDetailFragment_MembersInjector implements MembersInjector<JobStatusFragment> {
  private final Provider<ConfigManager> helperProvider;

  private final Provider<PermissionChecker> serviceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LocationCache> repositoryProvider;

  private final Provider<NavigationResolver> routerProvider;

  public JobDetailFragment_MembersInjector(Provider<ConfigManager> helperProvider, Provider<PermissionChecker> serviceProvider, Provider<Gson> gsonProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<LocationCache> repositoryProvider, Provider<NavigationResolver> routerProvider) {
    this.helperProvider = helperProvider;
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.routerProvider = routerProvider;
  }

  public static void injectHelper(JobStatusFragment instance, ConfigManager helper) {
    // The ConfigManager passed as helper goes into configManager.
    instance.configManager = helper;
  }

  public static void injectService(JobStatusFragment instance, PermissionChecker service) {
    // The PermissionChecker passed as service goes into permissionsManager.
    instance.permissionsManager = service;
  }

  public static void injectGson(JobStatusFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectPreferencesHelper(JobStatusFragment instance, PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectViewModelFactory(JobStatusFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRepository(JobStatusFragment instance, LocationCache repository) {
    // The LocationCache passed as repository goes into locationCache.
    instance.locationCache = repository;
  }

  public static void injectRouter(JobStatusFragment instance, NavigationResolver router) {
    // The NavigationResolver passed as router goes into navigator.
    instance.navigator = router;
  }

  @Override
  public void injectMembers(JobStatusFragment instance) {
    // Order matches the constructor: config, permissions, gson, preferences, view model factory,
    // location cache, navigator.
    injectHelper(instance, helperProvider.get());
    injectService(instance, serviceProvider.get());
    injectGson(instance, gsonProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectRouter(instance, routerProvider.get());
  }
}
