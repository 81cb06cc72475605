package app.jobdetail;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import app.intent.NavigationResolver;
import app.config2.ConfigManager;
import app.user2.PermissionChecker;
import dagger.MembersInjector;

/**
 * Fills JobDetailFragment2's fields. Several of them are stored under names that differ from their
 * types.
 */
public final class SummaryFragment_MembersInjector implements MembersInjector<JobDetailFragment2> {
  public static void injectHelper(JobDetailFragment2 instance, ConfigManager analyticsTracker) {
    // The ConfigManager is stored in the field named analyticsTracker.
    instance.analyticsTracker = analyticsTracker;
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
}
