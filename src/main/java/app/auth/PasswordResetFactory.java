package app.auth;

import com.google.gson.Gson;

import gk.e_2;

import app.helpers.LokaliseStringProvider;

import auth.AuthRepository;

import um.a_2;

/**
 * Every get() builds a new ForgotPasswordViewModel. The providers are read per call, not at
 * construction.
 */
public final class PasswordResetFactory implements e_2<ForgotPasswordViewModel> {
  private final a_2<AuthRepository> dependencyProvider;

  private final a_2<Gson> gsonProvider;

  private final a_2<LokaliseStringProvider> serviceProvider;

  public PasswordResetFactory(a_2<AuthRepository> dependencyProvider,
      a_2<Gson> gsonProvider, a_2<LokaliseStringProvider> serviceProvider) {
    this.dependencyProvider = dependencyProvider;
    this.gsonProvider = gsonProvider;
    this.serviceProvider = serviceProvider;
  }

  public static PasswordResetFactory create(a_2<AuthRepository> dependencyProvider,
      a_2<Gson> gsonProvider, a_2<LokaliseStringProvider> serviceProvider) {
    return new PasswordResetFactory(dependencyProvider, gsonProvider, serviceProvider);
  }

  /**
   * Arguments follow the constructor order: repository, Gson, string provider.
   */
  public static ForgotPasswordViewModel newInstance(AuthRepository dependency, Gson gson,
      LokaliseStringProvider resourceProvider) {
    return new ForgotPasswordViewModel(dependency, gson, resourceProvider);
  }

  @Override
  public ForgotPasswordViewModel get() {
    // Each provider is resolved anew here, so scoping is decided by the providers.
    return newInstance(dependencyProvider.get(), gsonProvider.get(), serviceProvider.get());
  }
}
