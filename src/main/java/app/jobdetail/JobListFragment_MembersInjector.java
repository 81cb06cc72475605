package app.jobdetail;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;
import app.prefs.PreferencesHelper;
import app.user2.ServerUrlStore;
import app.config2.ConfigManager;
import dagger.MembersInjector;

/**
 * Fills JobChatFragment's fields. Parameter names differ from the fields they fill.
 */
public final class JobListFragment_MembersInjector implements MembersInjector<JobChatFragment> {
  public static void injectHelper(JobChatFragment instance, ConfigManager helper) {
    instance.configManager = helper;
  }

  /**
   * The ServerUrlStore is stored in serverUrlStore, even though the parameter is named service.
   */
  public static void injectService(JobChatFragment instance, ServerUrlStore service) {
    instance.serverUrlStore = service;
  }

  public static void injectTracker(JobChatFragment instance, PreferencesHelper tracker) {
    // The PreferencesHelper passed in as tracker is stored in preferencesHelper.
    instance.preferencesHelper = tracker;
  }

  public static void injectViewModelFactory(JobChatFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRouter(JobChatFragment instance, NavigationResolver router) {
    instance.navigator = router;
  }
}
