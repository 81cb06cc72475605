package zuper.features.settings.ui.editprofile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.helpers.AppUtils;
import app.prefs.PreferencesHelper;

/**
 * These static setters assign ProfileActivity's package-private fields directly, which is why
 * those fields are not private.
 */
public final class ProfileActivityInjector implements MembersInjector<ProfileActivity> {
  public static void injectViewModelFactory(ProfileActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLookupRepository(ProfileActivity instance, AppUtils lookupRepository) {
    instance.lookupRepository = lookupRepository;
  }

  public static void injectSession(ProfileActivity instance, PreferencesHelper session) {
    instance.session = session;
  }
}
