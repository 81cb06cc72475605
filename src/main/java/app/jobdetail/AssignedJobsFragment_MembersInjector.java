package app.jobdetail;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import app.intent.NavigationResolver;
import dagger.MembersInjector;

/**
 * Sets the three fields AssignedJobsFragment reads. viewModelFactory must be set before
 * onViewCreated uses it.
 */
public final class AssignedJobsFragment_MembersInjector implements MembersInjector<AssignedJobsFragment> {
  public static void injectGson(AssignedJobsFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectViewModelFactory(AssignedJobsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRouter(AssignedJobsFragment instance, NavigationResolver router) {
    instance.router = router;
  }
}
