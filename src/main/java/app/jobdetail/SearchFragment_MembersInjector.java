package app.jobdetail;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;
import app.prefs.PreferencesHelper;
import dagger.MembersInjector;

/**
 * Sets JobProductsFragment's preferences helper, view model factory and navigator. Each call
 * replaces the previous value.
 */
public final class SearchFragment_MembersInjector implements MembersInjector<JobProductsFragment> {
  public static void injectTracker(JobProductsFragment instance, PreferencesHelper tracker) {
    instance.preferencesHelper = tracker;
  }

  public static void injectViewModelFactory(JobProductsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRouter(JobProductsFragment instance, NavigationResolver router) {
    instance.navigator = router;
  }
}
