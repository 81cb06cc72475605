/*
 * Fills the injectable fields of a MessagesActivity. injectMembers pulls one value from each
 * provider and writes it through the static helpers. Other code can also call a helper on its own
 * to set a single field.
 */
package app.di.members;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;
import dagger.MembersInjector;
import javax.inject.Provider;
import zuper.features.jobs.messages.MessagesActivity;

public final class MessagesActivityMembersInjector implements MembersInjector<MessagesActivity> {
  /**
   * Its value is stored into the activity's navigator field.
   */
  private final Provider<NavigationResolver> eventBusProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MessagesActivityMembersInjector(Provider<NavigationResolver> eventBusProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(MessagesActivity instance) {
    // Each provider's get runs on every injectMembers call, and nothing is cached in this class.
    injectEventBus(instance, eventBusProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectEventBus(MessagesActivity instance, NavigationResolver eventBus) {
    instance.navigator = eventBus;
  }

  public static void injectViewModelFactory(MessagesActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
