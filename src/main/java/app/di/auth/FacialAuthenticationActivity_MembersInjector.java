/*
 * Dagger members injector that sets a FacialAuthenticationActivity's viewModelFactory field,
 * resolving the provider in injectMembers() and writing the result through the static
 * injectFactory().
 */
package app.di.auth;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

import zuper.features.auth.faceauth.FacialAuthenticationActivity;

public final class FacialAuthenticationActivity_MembersInjector implements MembersInjector<FacialAuthenticationActivity> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public FacialAuthenticationActivity_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static void injectFactory(FacialAuthenticationActivity instance, ViewModelProvider.Factory factory) {
    // Writes the field directly from another package, so viewModelFactory has to stay public for
    // this class to compile.
    instance.viewModelFactory = factory;
  }

  @Override
  public void injectMembers(FacialAuthenticationActivity instance) {
    // The provider is resolved on every call, so injecting two activities asks it twice.
    injectFactory(instance, factoryProvider.get());
  }
}
