/*
 * Dagger factory that hands out FacialAuthViewModel instances. create() wraps three providers, and
 * get() resolves each of them and passes the results to newInstance(), which can also be called
 * directly when the three dependencies are already at hand.
 */
package app.di.auth;

import app.helpers.AppUtils;
import app.helpers.LokaliseStringProvider;

import auth.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import viewmodel.FacialAuthViewModel;

/**
 * Builds a FacialAuthViewModel from an AuthRepository, AppUtils and LokaliseStringProvider. Nothing is cached
 * here, so every get() returns a new instance.
 */
public final class FacialAuthProvider implements Factory<FacialAuthViewModel> {
  private final Provider<AuthRepository> repositoryProvider;

  private final Provider<AppUtils> configProvider;

  private final Provider<LokaliseStringProvider> clientProvider;

  public FacialAuthProvider(Provider<AuthRepository> repositoryProvider,
      Provider<AppUtils> configProvider, Provider<LokaliseStringProvider> clientProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
  }

  /**
   * Static entry point for wiring code; it only stores the providers and resolves none of them
   * until get() runs.
   */
  public static FacialAuthProvider create(Provider<AuthRepository> repositoryProvider,
      Provider<AppUtils> configProvider, Provider<LokaliseStringProvider> clientProvider) {
    return new FacialAuthProvider(repositoryProvider, configProvider, clientProvider);
  }

  public static FacialAuthViewModel newInstance(AuthRepository repository, AppUtils config,
      LokaliseStringProvider client) {
    return new FacialAuthViewModel(repository, config, client);
  }

  @Override
  public FacialAuthViewModel get() {
    // Providers are queried in constructor-argument order: repository, then config, then client.
    return newInstance(repositoryProvider.get(), configProvider.get(), clientProvider.get());
  }
}
