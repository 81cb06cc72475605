/*
 * Supplies SearchViewModel instances: get() pulls a CustomerApi and a RemoteApi from the providers
 * and passes them to newInstance. Each call therefore builds a new view model, and its constructor
 * starts its own debounced search subscription. create builds the factory from the two providers.
 */
package app.ui.initials;

import customerapi.CustomerApi;
import dagger.internal.Factory;
import app.upload3.RemoteApi;
import javax.inject.Provider;

public final class SearchViewModelFactory implements Factory<SearchViewModel> {
  private final Provider<CustomerApi> repositoryProvider;

  private final Provider<RemoteApi> serviceProvider;

  public SearchViewModelFactory(Provider<CustomerApi> repositoryProvider,
      Provider<RemoteApi> serviceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SearchViewModel get() {
    return newInstance(repositoryProvider.get(), serviceProvider.get());
  }

  public static SearchViewModelFactory create(Provider<CustomerApi> repositoryProvider,
      Provider<RemoteApi> serviceProcvider) {
    return new SearchViewModelFactory(repositoryProvider, serviceProcvider);
  }

  public static SearchViewModel newInstance(CustomerApi repository, RemoteApi service) {
    return new SearchViewModel(repository, service);
  }
}
