package app.di.members;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;
import dagger.MembersInjector;
import zuper.features.jobs.messages.MessagesActivity;

/**
 * Static setters that store injected dependencies directly in the activity's fields; a null
 * argument is stored as is.
 */
public final class MessagesActivityMembersInjector implements MembersInjector<MessagesActivity> {

  public static void injectEventBus(MessagesActivity instance, NavigationResolver eventBus) {
    instance.navigator = eventBus;
  }

  public static void injectViewModelFactory(MessagesActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
