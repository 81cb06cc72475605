/*
 * Injects a single field, the view model factory, into a LoginFragment. Each injectMembers call
 * resolves the provider once and assigns the result.
 */
package app.injection2;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryInjector implements dagger.MembersInjector<LoginFragment> {
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ViewModelFactoryInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static dagger.MembersInjector<LoginFragment> create(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ViewModelFactoryInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

    /**
     * Plain field write with no null check; it must run before the fragment uses viewModelFactory.
     */
    public static void injectViewModelFactory(LoginFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
