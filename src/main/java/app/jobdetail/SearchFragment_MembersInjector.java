/*
 * Dagger MembersInjector that fills JobProductsFragment's preferencesHelper, viewModelFactory and
 * navigator fields from three providers. The tracker parameter is a PreferencesHelper, and router
 * sets navigator. injectMembers applies all three once per call, in constructor order.
 */
package app.jobdetail;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;
import app.prefs.PreferencesHelper;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<JobProductsFragment> {
  private final Provider<PreferencesHelper> trackerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<NavigationResolver> routerProvider;

  public SearchFragment_MembersInjector(Provider<PreferencesHelper> trackerProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<NavigationResolver> routerProvider) {
    this.trackerProvider = trackerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.routerProvider = routerProvider;
  }

  public static void injectTracker(JobProductsFragment instance, PreferencesHelper tracker) {
    // The PreferencesHelper passed as tracker goes into preferencesHelper.
    instance.preferencesHelper = tracker;
  }

  public static void injectViewModelFactory(JobProductsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRouter(JobProductsFragment instance, NavigationResolver router) {
    // The NavigationResolver passed as router goes into navigator.
    instance.navigator = router;
  }

  @Override
  public void injectMembers(JobProductsFragment instance) {
    // Each provider's get runs once per injection.
    injectTracker(instance, trackerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRouter(instance, routerProvider.get());
  }
}
