package zuper.features.broadcast.broadcastlisting;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

/**
 * Assigns the activity's package-private fields directly. Both must be set before the activity's
 * onCreate runs.
 */
public final class BroadcastsActivityMembersInjector implements MembersInjector<BroadcastsActivity> {
  private final javax.inject.Provider<NavigationResolver> dispatcherProvider;
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BroadcastsActivityMembersInjector(javax.inject.Provider<NavigationResolver> dispatcherProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(BroadcastsActivity instance) {
    injectDispatcher(instance, dispatcherProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }


  public static void injectDispatcher(BroadcastsActivity instance, NavigationResolver dispatcher) {
    instance.dispatcher = dispatcher;
  }

  public static void injectViewModelFactory(BroadcastsActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
