package app.broadcast.injection;

import androidx.lifecycle.u0_2;

import app.intent.NavigationResolver;

import dk.b_2;

import zuper.features.broadcast.broadcastdetail.BroadcastDetailActivity;

/**
 * Static setters only; each assigns one field of the activity with no null check, overwriting any
 * earlier value.
 */
public final class BroadcastDetailActivityMembersInjector implements b_2<BroadcastDetailActivity> {
  public static void injectViewModelFactory(BroadcastDetailActivity instance,
      u0_2.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(BroadcastDetailActivity instance, NavigationResolver navigator) {
    instance.navigator = navigator;
  }
}
