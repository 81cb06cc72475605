package app.signature;

import app.helpers.AppUtils;

import app.upload3.RemoteApi;

import gk.e_2;

import um.a_2;

/**
 * Builds a SignatureViewModel from the remote API and the app utilities held in the two fields.
 */
public final class SignatureFactory implements e_2<SignatureViewModel> {

  private final a_2<RemoteApi> firstProvider;

  private final a_2<AppUtils> secondProvider;

  public SignatureFactory(a_2<RemoteApi> firstProvider,
      a_2<AppUtils> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static SignatureFactory create(
      a_2<RemoteApi> firstProvider,
      a_2<AppUtils> secondProvider) {
    return new SignatureFactory(firstProvider, secondProvider);
  }

  public static SignatureViewModel newInstance(RemoteApi firstArg, AppUtils secondArg) {
    return new SignatureViewModel(firstArg, secondArg);
  }

  @Override
  public SignatureViewModel get() {
    // Calls get() on both fields on every call, in constructor argument order.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
