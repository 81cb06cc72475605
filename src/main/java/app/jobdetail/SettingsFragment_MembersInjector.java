/*
 * Dagger MembersInjector with a single provider. It writes a ViewModelProvider.Factory into
 * JobEditDialog's package-visible viewModelFactory field, calling get once per injection.
 */
package app.jobdetail;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<JobEditDialog> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SettingsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static void injectViewModelFactory(JobEditDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(JobEditDialog instance) {
    // Only one field is injected, so nothing depends on call order.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
