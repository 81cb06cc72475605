/*
 * Builds ForgotPasswordViewModel instances for Dagger from three providers: an AuthRepository, a
 * Gson and a LokaliseStringProvider. get resolves each provider at call time and passes the
 * values, in that order, to newInstance, which is the one place the constructor is called.
 */
package app.auth;

import com.google.gson.Gson;

import dagger.internal.Factory;

import app.helpers.LokaliseStringProvider;

import auth.AuthRepository;

import javax.inject.Provider;

public final class PasswordResetFactory implements Factory<ForgotPasswordViewModel> {
  private final Provider<AuthRepository> dependencyProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<LokaliseStringProvider> serviceProvider;

  public PasswordResetFactory(Provider<AuthRepository> dependencyProvider,
      Provider<Gson> gsonProvider, Provider<LokaliseStringProvider> serviceProvider) {
    this.dependencyProvider = dependencyProvider;
    this.gsonProvider = gsonProvider;
    this.serviceProvider = serviceProvider;
  }

  public static PasswordResetFactory create(Provider<AuthRepository> dependencyProvider,
      Provider<Gson> gsonProvider, Provider<LokaliseStringProvider> serviceProvider) {
    return new PasswordResetFactory(dependencyProvider, gsonProvider, serviceProvider);
  }

  public static ForgotPasswordViewModel newInstance(AuthRepository dependency, Gson gson,
      LokaliseStringProvider resourceProvider) {
    return new ForgotPasswordViewModel(dependency, gson, resourceProvider);
  }

  @Override
  public ForgotPasswordViewModel get() {
    // Every get call builds a new view model, because the factory caches nothing itself.
    return newInstance(dependencyProvider.get(), gsonProvider.get(), serviceProvider.get());
  }
}
