package app.di.members;

import androidx.lifecycle.u0_2;

import app.intent.NavigationResolver;
import dk.b_2;
import zuper.features.jobs.messages.MessagesActivity;

/**
 * Static setters that store injected dependencies directly in the activity's fields; a null
 * argument is stored as is.
 */
public final class MessagesActivityMembersInjector implements b_2<MessagesActivity> {

  public static void injectEventBus(MessagesActivity instance, NavigationResolver eventBus) {
    instance.navigator = eventBus;
  }

  public static void injectViewModelFactory(MessagesActivity instance,
      u0_2.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
