/*
 * Fills LocationFragment's two injected fields, the view model factory and the navigator, from
 * Dagger providers. Each injectMembers call takes a fresh value from each provider, and the static
 * setters let the fields be set directly. It must run before onViewCreated uses the factory.
 */
package features.location;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.intent.NavigationResolver;

public final class LocationFragmentMembersInjector implements MembersInjector<LocationFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<NavigationResolver> navigatorProvider;

  public LocationFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<NavigationResolver> navigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static void injectViewModelFactory(LocationFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(LocationFragment instance, NavigationResolver navigator) {
    instance.navigator = navigator;
  }

  @Override
  public void injectMembers(LocationFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }
}
