package app.jobdetail;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import app.intent.NavigationResolver;
import app.config2.ConfigManager;
import app.user2.PermissionChecker;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills JobDetailFragment2's fields. Several of them are stored under names that differ from their
 * types.
 */
public final class SummaryFragment_MembersInjector implements MembersInjector<JobDetailFragment2> {
  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PermissionChecker> navigator2Provider;

  private final Provider<Gson> gsonProvider;

  private final Provider<NavigationResolver> navigatorProvider;

  public SummaryFragment_MembersInjector(Provider<ConfigManager> configManagerProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PermissionChecker> navigator2Provider, Provider<Gson> gsonProvider, Provider<NavigationResolver> navigatorProvider) {
    this.configManagerProvider = configManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigator2Provider = navigator2Provider;
    this.gsonProvider = gsonProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static void injectConfigManager(JobDetailFragment2 instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectViewModelFactory(JobDetailFragment2 instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectService(JobDetailFragment2 instance,
      PermissionChecker navigator2) {
    // The PermissionChecker is stored in the field named navigator2.
    instance.navigator2 = navigator2;
  }

  public static void injectGson(JobDetailFragment2 instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectRouter(JobDetailFragment2 instance, NavigationResolver navigator) {
    instance.navigator = navigator;
  }

  @Override
  public void injectMembers(JobDetailFragment2 instance) {
    injectConfigManager(instance, configManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectService(instance, navigator2Provider.get());
    injectGson(instance, gsonProvider.get());
    injectRouter(instance, navigatorProvider.get());
  }
}
