/*
 * Sets the navigator and viewModelFactory fields of an InvoiceSortBottomSheet from two providers
 * held since construction. create and the constructor both build the injector. injectMembers asks
 * each provider for a value, navigator first, and passes it to the static setter for that field.
 */
package app.injection4;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import dagger.MembersInjector;

public final class DialogMembersInjector implements MembersInjector<InvoiceSortBottomSheet> {
  private final javax.inject.Provider<NavigationResolver> navigatorProvider;

  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DialogMembersInjector(javax.inject.Provider<NavigationResolver> navigatorProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Returns a new injector on each call, the same as using the constructor with these two
   * providers.
   */
  public static dagger.MembersInjector<InvoiceSortBottomSheet> create(javax.inject.Provider<NavigationResolver> navigatorProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DialogMembersInjector(navigatorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InvoiceSortBottomSheet instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectNavigator(InvoiceSortBottomSheet instance, NavigationResolver navigator) {
    instance.navigator = navigator;
  }

  /**
   * A plain field assignment, so a second call replaces the factory set earlier.
   */
  public static void injectViewModelFactory(InvoiceSortBottomSheet instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
