package app.di.auth;

import app.helpers.AppUtils;
import app.helpers.LokaliseStringProvider;

import auth.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a TaxRate from an AuthRepository, AppUtils and LokaliseStringProvider. Nothing is cached
 * here, so every get() returns a new instance.
 */
public final class FacialAuthProvider implements Factory<TaxRate> {
  private final Provider<AuthRepository> repositoryProvider;

  private final Provider<AppUtils> configProvider;

  private final Provider<LokaliseStringProvider> clientProvider;

  public FacialAuthProvider(Provider<AuthRepository> repositoryProvider,
      Provider<AppUtils> configProvider, Provider<LokaliseStringProvider> clientProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
  }

  public static FacialAuthProvider create(Provider<AuthRepository> repositoryProvider,
      Provider<AppUtils> configProvider, Provider<LokaliseStringProvider> clientProvider) {
    return new FacialAuthProvider(repositoryProvider, configProvider, clientProvider);
  }

  public static TaxRate newInstance(AuthRepository repository, AppUtils config,
      LokaliseStringProvider client) {
    return new TaxRate(repository, config, client);
  }

  @Override
  public TaxRate get() {
    // Each provider is asked again on every call, so whether the three dependencies are shared
    // depends on those providers.
    return newInstance(repositoryProvider.get(), configProvider.get(), clientProvider.get());
  }
}
