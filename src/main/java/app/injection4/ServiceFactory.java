/*
 * Builds an InvoicesViewModel around an EstimateApi. get() asks the provider for the API and
 * delegates to newInstance, so each call yields a new view model. create wraps a provider in a new
 * factory.
 */
package app.injection4;

import app.data.repo.EstimateApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory implements Factory<InvoicesViewModel> {
  private final Provider<EstimateApi> estimateApiProvider;

  public ServiceFactory(Provider<EstimateApi> estimateApiProvider) {
    this.estimateApiProvider = estimateApiProvider;
  }

  @Override
  public InvoicesViewModel get() {
    return newInstance(estimateApiProvider.get());
  }

  public static ServiceFactory create(Provider<EstimateApi> estimateApiProcvider) {
    return new ServiceFactory(estimateApiProcvider);
  }

  public static InvoicesViewModel newInstance(EstimateApi estimateApi) {
    return new InvoicesViewModel(estimateApi);
  }
}
