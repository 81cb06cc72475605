/*
 * Sets the navigator and view model factory fields on a LoginFragment2 after it has been created.
 * injectMembers resolves each provider once per call, navigator first, and assigns through static
 * helpers that can also set one field alone.
 */
package app.injection2;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

public final class ObjectMembersInjector implements dagger.MembersInjector<LoginFragment2> {
  private final javax.inject.Provider<NavigationResolver> navigatorProvider;

  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ObjectMembersInjector(javax.inject.Provider<NavigationResolver> navigatorProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static dagger.MembersInjector<LoginFragment2> create(javax.inject.Provider<NavigationResolver> navigatorProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ObjectMembersInjector(navigatorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LoginFragment2 instance) {
    // The factory is resolved second, so a failure in the navigator provider leaves both fields
    // unset.
    injectNavigator(instance, navigatorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

    /**
     * Writes the field directly, so LoginFragment2 must expose it to this package; null is stored
     * unchecked.
     */
    public static void injectNavigator(LoginFragment2 instance, NavigationResolver navigator) {
        instance.navigator = navigator;
    }

    public static void injectViewModelFactory(LoginFragment2 instance,
                               ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
