package zuper.features.maps.locationhistory;

import androidx.lifecycle.ViewModelProvider;

import dk.b_2;

public final class LocationHistoryActivityMembersInjector implements b_2<LocationHistoryActivity> {
  public static void injectViewModelFactory(LocationHistoryActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The field is assigned directly, so viewModelFactory must stay non-private.
    instance.viewModelFactory = viewModelFactory;
  }
}
