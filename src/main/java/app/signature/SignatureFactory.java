/*
 * Each get() call reads a RemoteApi and an AppUtils from their providers and builds a new
 * SignatureViewModel through newInstance. create wraps the constructor, and newInstance builds a
 * view model from values already at hand.
 */
package app.signature;

import app.helpers.AppUtils;

import app.upload3.RemoteApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignatureFactory implements Factory<SignatureViewModel> {

  private final Provider<RemoteApi> firstProvider;

  private final Provider<AppUtils> secondProvider;

  public SignatureFactory(Provider<RemoteApi> firstProvider,
      Provider<AppUtils> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static SignatureFactory create(
      Provider<RemoteApi> firstProvider,
      Provider<AppUtils> secondProvider) {
    return new SignatureFactory(firstProvider, secondProvider);
  }

  public static SignatureViewModel newInstance(RemoteApi firstArg, AppUtils secondArg) {
    return new SignatureViewModel(firstArg, secondArg);
  }

  @Override
  public SignatureViewModel get() {
    // Argument order must match SignatureViewModel's constructor, RemoteApi then AppUtils, as in
    // newInstance.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
