/*
 * Dagger members injector: injectMembers takes one instance from each provider and assigns it to
 * BroadcastsActivity's package-private navigator and viewModelFactory fields.
 */
package zuper.features.broadcast.broadcastlisting;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

public final class BroadcastsActivityMembersInjector implements MembersInjector<BroadcastsActivity> {
  private final javax.inject.Provider<NavigationResolver> navigatorProvider;
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BroadcastsActivityMembersInjector(javax.inject.Provider<NavigationResolver> navigatorProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(BroadcastsActivity instance) {
    // Each call fetches values from both providers again. The activity needs viewModelFactory set
    // before its onCreate runs.
    injectNavigator(instance, navigatorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }


  /**
   * Static, so the field can be set without an injector instance.
   */
  public static void injectNavigator(BroadcastsActivity instance, NavigationResolver navigator) {
    instance.navigator = navigator;
  }

  public static void injectViewModelFactory(BroadcastsActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
