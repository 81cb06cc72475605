/*
 * Dagger members injector that writes a ViewModelProvider.Factory into a SydeTecActivity's public
 * field. injectMembers takes a value from the provider each time it runs and passes it to the
 * static setter, which can also be called directly with a factory already in hand.
 */
package app.sydetec;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

import zuper.features.teams.sydetec.SydeTecActivity;

public final class SydeTecActivity_MembersInjector implements MembersInjector<SydeTecActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SydeTecActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static void injectViewModelFactory(
      SydeTecActivity instance, ViewModelProvider.Factory viewModelFactory) {
    // Sets the field directly from another package, so it must stay public and non-final.
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(SydeTecActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
