/*
 * Sets appViewModelFactory on an EstimateNotesFragment from a single provider; create wraps the
 * constructor, and the static setter also accepts a factory directly.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class EstimateRowMembersInjector implements MembersInjector<EstimateNotesFragment> {
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EstimateRowMembersInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static dagger.MembersInjector<EstimateNotesFragment> create(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EstimateRowMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EstimateNotesFragment instance) {
    // Calls get() on the provider once per injection.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }


  /**
   * EstimateNotesFragment is in this package, so appViewModelFactory may be package-private.
   */
  public static void injectViewModelFactory(EstimateNotesFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.appViewModelFactory = viewModelFactory;
  }
}
