package app.jobdetail;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Sets only the view model factory on JobEditDialog.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<JobEditDialog> {
  public static void injectViewModelFactory(JobEditDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
