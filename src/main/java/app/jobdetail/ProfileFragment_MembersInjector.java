/*
 * Dagger MembersInjector that fills five package-visible fields of BrareDexFragment from five
 * providers: preferences, upload queue, JobManager, view model factory and navigator.
 * injectMembers pulls one value from each provider and applies them in constructor order. Each
 * static method can also set one field directly.
 */
package app.jobdetail;

import androidx.lifecycle.ViewModelProvider;

import com.evernote.android.job.JobManager;
import app.intent.NavigationResolver;
import app.prefs.PreferencesHelper;
import app.upload.UploadQueue;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills BrareDexFragment's fields. Each method overwrites its field with whatever value it is
 * given.
 */
public final class ProfileFragment_MembersInjector implements MembersInjector<BrareDexFragment> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<UploadQueue> uploadQueueProvider;

  private final Provider<JobManager> jobManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<NavigationResolver> navigatorProvider;

  public ProfileFragment_MembersInjector(Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<UploadQueue> uploadQueueProvider, Provider<JobManager> jobManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NavigationResolver> navigatorProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.uploadQueueProvider = uploadQueueProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(BrareDexFragment instance) {
    // Each provider's get is called once, in the same order as the constructor's parameters.
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectUploadQueue(instance, uploadQueueProvider.get());
    injectJobManager(instance, jobManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectPreferencesHelper(BrareDexFragment instance,
      PreferencesHelper preferencesHelper) {
    // Sets preferencesHelper directly; the field has to stay non-private for this assignment.
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectUploadQueue(BrareDexFragment instance, UploadQueue preferences) {
    // The parameter named preferences is the UploadQueue and goes into uploadQueue.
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
    // Sets the ViewModelProvider.Factory on the fragment.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(BrareDexFragment instance, NavigationResolver navigator) {
    // Sets the NavigationResolver in navigator.
    instance.navigator = navigator;
  }
}
