/*
 * Fills the three @Inject fields of ProfileActivity from Dagger providers. injectMembers asks each
 * provider for one value and assigns it through the matching static method, which writes the
 * package-private field directly. The static methods can also be called alone to set a single
 * field.
 */
package zuper.features.settings.ui.editprofile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.helpers.AppUtils;
import app.prefs.PreferencesHelper;

public final class ProfileActivityInjector implements MembersInjector<ProfileActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<PreferencesHelper> sessionProvider;

  public ProfileActivityInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<AppUtils> appUtilsProvider, Provider<PreferencesHelper> sessionProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.sessionProvider = sessionProvider;
  }

  public static void injectViewModelFactory(ProfileActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppUtils(ProfileActivity instance, AppUtils appUtils) {
    instance.appUtils = appUtils;
  }

  public static void injectSession(ProfileActivity instance, PreferencesHelper session) {
    instance.session = session;
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // Each call to injectMembers calls get once on every provider, so whether instances are shared
    // depends on how those providers are bound.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppUtils(instance, appUtilsProvider.get());
    injectSession(instance, sessionProvider.get());
  }
}
