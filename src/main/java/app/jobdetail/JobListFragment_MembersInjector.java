/*
 * Dagger MembersInjector that fills five package-visible fields of JobChatFragment from five
 * providers. The parameter names do not always match the field names. helper sets configManager,
 * service sets serverUrlStore, tracker (a PreferencesHelper) sets preferencesHelper, and router
 * sets navigator. injectMembers applies all five once, in constructor order.
 */
package app.jobdetail;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;
import app.prefs.PreferencesHelper;
import app.user2.ServerUrlStore;
import app.config2.ConfigManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class JobListFragment_MembersInjector implements MembersInjector<JobChatFragment> {
  private final Provider<ConfigManager> helperProvider;

  private final Provider<ServerUrlStore> serviceProvider;

  private final Provider<PreferencesHelper> trackerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<NavigationResolver> routerProvider;

  public JobListFragment_MembersInjector(Provider<ConfigManager> helperProvider, Provider<ServerUrlStore> serviceProvider, Provider<PreferencesHelper> trackerProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<NavigationResolver> routerProvider) {
    this.helperProvider = helperProvider;
    this.serviceProvider = serviceProvider;
    this.trackerProvider = trackerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.routerProvider = routerProvider;
  }

  public static void injectHelper(JobChatFragment instance, ConfigManager helper) {
    // The ConfigManager passed as helper goes into configManager.
    instance.configManager = helper;
  }

  public static void injectService(JobChatFragment instance, ServerUrlStore service) {
    // The ServerUrlStore passed as service goes into serverUrlStore.
    instance.serverUrlStore = service;
  }

  public static void injectTracker(JobChatFragment instance, PreferencesHelper tracker) {
    // The tracker parameter is a PreferencesHelper and goes into preferencesHelper.
    instance.preferencesHelper = tracker;
  }

  public static void injectViewModelFactory(JobChatFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRouter(JobChatFragment instance, NavigationResolver router) {
    // The NavigationResolver passed as router goes into navigator.
    instance.navigator = router;
  }

  @Override
  public void injectMembers(JobChatFragment instance) {
    // Each provider's get is called once per injection.
    injectHelper(instance, helperProvider.get());
    injectService(instance, serviceProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRouter(instance, routerProvider.get());
  }
}
