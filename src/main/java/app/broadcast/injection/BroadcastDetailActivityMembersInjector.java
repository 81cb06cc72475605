/*
 * Fills a BroadcastDetailActivity's viewModelFactory and navigator fields for Dagger.
 * injectMembers pulls one value from each stored provider and passes it to the matching static
 * setter. The setters assign the value as given, with no null check, and can also be called on
 * their own.
 */
package app.broadcast.injection;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import dagger.MembersInjector;

import zuper.features.broadcast.broadcastdetail.BroadcastDetailActivity;

public final class BroadcastDetailActivityMembersInjector implements MembersInjector<BroadcastDetailActivity> {
      private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
      private final javax.inject.Provider<NavigationResolver> navigatorProvider;

      public BroadcastDetailActivityMembersInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider, javax.inject.Provider<NavigationResolver> navigatorProvider) {
          this.viewModelFactoryProvider = viewModelFactoryProvider;
          this.navigatorProvider = navigatorProvider;
      }

      @Override
      public void injectMembers(BroadcastDetailActivity instance) {
          injectViewModelFactory(instance, viewModelFactoryProvider.get());
          // The two setters write different fields, so this second step never undoes the first;
          // each provider is queried again for every injected activity.
          injectNavigator(instance, navigatorProvider.get());
      }

  public static void injectViewModelFactory(BroadcastDetailActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(BroadcastDetailActivity instance, NavigationResolver navigator) {
    instance.navigator = navigator;
  }
}
