package app.notification;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import dagger.MembersInjector;

public final class DetailMembersInjector implements MembersInjector<NotificationFragment> {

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
