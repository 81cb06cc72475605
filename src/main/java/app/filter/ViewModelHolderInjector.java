/*
 * Dagger members injector for JobFilterFragment. injectMembers takes one value from each of its
 * two providers and writes them straight into the fragment's navigator and viewModelFactory fields
 * through static setters, which can also be called one at a time.
 */
package app.filter;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import dagger.MembersInjector;

public final class ViewModelHolderInjector implements MembersInjector<JobFilterFragment> {
  private final javax.inject.Provider<NavigationResolver> navigatorProvider;

  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ViewModelHolderInjector(javax.inject.Provider<NavigationResolver> navigatorProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static entry point that returns the injector as a MembersInjector, so callers depend only on
   * the interface.
   */
  public static dagger.MembersInjector<JobFilterFragment> create(javax.inject.Provider<NavigationResolver> navigatorProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ViewModelHolderInjector(navigatorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(JobFilterFragment instance) {
    injectDependency(instance, navigatorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

    public static void injectDependency(JobFilterFragment fragment, NavigationResolver navigator) {
        fragment.navigator = navigator;
    }

    public static void injectViewModelFactory(JobFilterFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
