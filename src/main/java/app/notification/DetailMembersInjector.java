/*
 * Injects a NotificationFragment's navigator and viewModelFactory fields for Dagger. injectMembers
 * reads both providers at call time and passes the results to the static setters, navigator first,
 * which assign the fields directly. The setters also serve callers that already hold the values.
 */
package app.notification;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DetailMembersInjector implements MembersInjector<NotificationFragment> {
  private final Provider<NavigationResolver> dispatcherProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DetailMembersInjector(Provider<NavigationResolver> dispatcherProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Stores the NavigationResolver in the fragment's navigator field.
   */
  public static void injectDispatcher(NotificationFragment instance, NavigationResolver dispatcher) {
    instance.navigator = dispatcher;
  }

  public static void injectViewModelFactory(NotificationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(NotificationFragment instance) {
    injectDispatcher(instance, dispatcherProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
