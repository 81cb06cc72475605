package app.jobdetail;

import androidx.lifecycle.ViewModelProvider;

import com.evernote.android.job.JobManager;
import app.intent.NavigationResolver;
import app.prefs.PreferencesHelper;
import app.upload.UploadQueue;
import dagger.MembersInjector;

/**
 * Fills BrareDexFragment's fields. Each method overwrites its field with whatever value it is
 * given.
 */
public final class ProfileFragment_MembersInjector implements MembersInjector<BrareDexFragment> {
  public static void injectPreferencesHelper(BrareDexFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectUploadQueue(BrareDexFragment instance, UploadQueue preferences) {
    // The UploadQueue is stored in uploadQueue, even though the parameter is named preferences.
    instance.uploadQueue = preferences;
  }

  /**
   * Stores the given JobManager in the jobManager field.
   */
  public static void injectJobManager(BrareDexFragment instance, JobManager jobManager) {
    instance.jobManager = jobManager;
  }

  public static void injectViewModelFactory(BrareDexFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(BrareDexFragment instance, NavigationResolver navigator) {
    instance.navigator = navigator;
  }
}
