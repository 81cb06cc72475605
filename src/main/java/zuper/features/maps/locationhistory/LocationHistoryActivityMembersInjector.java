package zuper.features.maps.locationhistory;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class LocationHistoryActivityMembersInjector implements MembersInjector<LocationHistoryActivity> {
  public static void injectViewModelFactory(LocationHistoryActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The field is assigned directly, so viewModelFactory must stay non-private.
    instance.viewModelFactory = viewModelFactory;
  }
}
