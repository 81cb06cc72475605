/*
 * Dagger member injection for LocationHistoryActivity. injectMembers asks the provider for a
 * factory on each call and writes it straight into the activity's viewModelFactory field.
 */
package zuper.features.maps.locationhistory;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class LocationHistoryActivityMembersInjector implements MembersInjector<LocationHistoryActivity> {
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LocationHistoryActivityMembersInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(LocationHistoryActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(LocationHistoryActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a direct field write, so the field must stay non-private and in this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
