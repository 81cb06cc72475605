package features.location;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

public final class LocationFragmentMembersInjector implements MembersInjector<LocationFragment> {
  /**
   * Assigns the package-private field directly. This must run before onViewCreated, which reads
   * the factory.
   */
  public static void injectViewModelFactory(LocationFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Assigns the navigator that openDetails uses to build intents.
   */
  public static void injectNavigator(LocationFragment instance, NavigationResolver navigator) {
    instance.navigator = navigator;
  }
}
