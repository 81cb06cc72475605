package app.sydetec;

import api.ApiService;

import gk.e_2;

import um.a_2;

/**
 * Each get() builds a new view model with the repository the provider returns at that moment.
 */
public final class SydeTecViewModel_Factory implements e_2<SydeTecViewModel> {
  private final a_2<ApiService> repositoryProvider;

  public SydeTecViewModel_Factory(a_2<ApiService> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SydeTecViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static SydeTecViewModel_Factory create(a_2<ApiService> repositoryProvider) {
    return new SydeTecViewModel_Factory(repositoryProvider);
  }

  public static SydeTecViewModel newInstance(ApiService repository) {
    return new SydeTecViewModel(repository);
  }
}
