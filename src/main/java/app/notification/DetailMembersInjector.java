package app.notification;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import dk.b_2;

public final class DetailMembersInjector implements b_2<NotificationFragment> {

  /**
   * Assigns the fragment's navigator field. Parameter and field names differ.
   */
  public static void injectDispatcher(NotificationFragment instance, NavigationResolver dispatcher) {
    instance.navigator = dispatcher;
  }

  public static void injectViewModelFactory(NotificationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
