/*
 * Sets the fragment's viewModelFactory from a provider when injectMembers runs; the static helper
 * does the same with a given factory.
 */
package app.teams.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class TeamsFragmentInjector implements MembersInjector<TeamsFragment> {
   private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

   public TeamsFragmentInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
      this.viewModelFactoryProvider = viewModelFactoryProvider;
   }

   @Override
   public void injectMembers(TeamsFragment instance) {
      injectViewModelFactory(instance, viewModelFactoryProvider.get());
   }

  public static void injectViewModelFactory(TeamsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    // This class is in the same package as TeamsFragment, so it can write the package-private
    // field directly.
    instance.viewModelFactory = viewModelFactory;
  }
}
