/*
 * Dagger factory for SydeTecViewModel: get() takes an ApiService from the provider and constructs
 * a new model, so each call starts its own search pipeline.
 */
package app.sydetec;

import api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SydeTecViewModel_Factory implements Factory<SydeTecViewModel> {
  private final Provider<ApiService> repositoryProvider;

  public SydeTecViewModel_Factory(Provider<ApiService> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SydeTecViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static SydeTecViewModel_Factory create(Provider<ApiService> repositoryProvider) {
    return new SydeTecViewModel_Factory(repositoryProvider);
  }

  /**
   * Can call the package-private constructor because it sits in the same package.
   */
  public static SydeTecViewModel newInstance(ApiService repository) {
    return new SydeTecViewModel(repository);
  }
}
