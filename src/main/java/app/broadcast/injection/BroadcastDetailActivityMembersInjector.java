package app.broadcast.injection;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import dagger.MembersInjector;

import zuper.features.broadcast.broadcastdetail.BroadcastDetailActivity;

/**
 * Static setters only; each assigns one field of the activity with no null check, overwriting any
 * earlier value.
 */
public final class BroadcastDetailActivityMembersInjector implements MembersInjector<BroadcastDetailActivity> {
  public static void injectViewModelFactory(BroadcastDetailActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(BroadcastDetailActivity instance, NavigationResolver navigator) {
    instance.navigator = navigator;
  }
}
