package zuper.features.jobs.jobs;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import dagger.MembersInjector;

/**
 * Fills fields that JobsActivity reads. The view model factory must be injected before onCreate,
 * which uses it.
 */
public final class JobsActivityMembersInjector implements MembersInjector<JobsActivity> {
  public static void injectNavigator(JobsActivity instance, NavigationResolver navigator) {
     instance.navigator = navigator;
  }

  public static void injectViewModelFactory(JobsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
     instance.viewModelFactory = viewModelFactory;
  }
}
