/*
 * Sets the view-model factory field of a BroadcastHistoryActivity. injectMembers asks the stored
 * provider for a factory on each call and assigns it through the static setter, which can also be
 * called directly.
 */
package app.history;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import zuper.features.broadcast.broadcasthistory.BroadcastHistoryActivity;

public final class BroadcastHistoryActivityMembersInjector implements MembersInjector<BroadcastHistoryActivity> {
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BroadcastHistoryActivityMembersInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(BroadcastHistoryActivity instance) {
    // A fresh get() runs per injection, so sharing of the factory depends on the provider.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(BroadcastHistoryActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
