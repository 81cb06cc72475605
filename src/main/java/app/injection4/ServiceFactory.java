package app.injection4;

import app.data.repo.EstimateApi;
import gk.e_2;
import um.a_2;

public final class ServiceFactory implements e_2<InvoicesViewModel> {
  private final a_2<EstimateApi> estimateApiProvider;

  public ServiceFactory(a_2<EstimateApi> estimateApiProvider) {
    this.estimateApiProvider = estimateApiProvider;
  }

  /**
   * Asks the provider for an EstimateApi on every call and returns a new InvoicesViewModel each
   * time; nothing is cached.
   */
  @Override
  public InvoicesViewModel get() {
    return newInstance(estimateApiProvider.get());
  }

  public static ServiceFactory create(a_2<EstimateApi> estimateApiProcvider) {
    return new ServiceFactory(estimateApiProcvider);
  }

  public static InvoicesViewModel newInstance(EstimateApi estimateApi) {
    return new InvoicesViewModel(estimateApi);
  }
}
