package app.ui.initials;

import customerapi.CustomerApi;
import gk.e_2;
import app.upload3.RemoteApi;
import um.a_2;

public final class SearchViewModelFactory implements e_2<SearchViewModel> {
  private final a_2<CustomerApi> repositoryProvider;

  private final a_2<RemoteApi> serviceProvider;

  public SearchViewModelFactory(a_2<CustomerApi> repositoryProvider,
      a_2<RemoteApi> serviceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
  }

  /**
   * Each call builds a new SearchViewModel, whose constructor binds the search stream right away.
   */
  @Override
  public SearchViewModel get() {
    return newInstance(repositoryProvider.get(), serviceProvider.get());
  }

  public static SearchViewModelFactory create(a_2<CustomerApi> repositoryProvider,
      a_2<RemoteApi> serviceProcvider) {
    return new SearchViewModelFactory(repositoryProvider, serviceProcvider);
  }

  /**
   * Used by get() and callable directly when both dependencies are already at hand.
   */
  public static SearchViewModel newInstance(CustomerApi repository, RemoteApi service) {
    return new SearchViewModel(repository, service);
  }
}
