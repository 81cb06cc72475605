package jobdetail.presentation;

import app.job3.JobService;

/**
 * Produces JobProductsViewModel from a single JobService provider, read again on every get call.
 */
public final class TeamsViewModel_Factory implements gk.e_2<JobProductsViewModel> {
  private final um.a_2<JobService> apiProvider;

  public TeamsViewModel_Factory(um.a_2<JobService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static TeamsViewModel_Factory create(um.a_2<JobService> apiProvider) {
    return new TeamsViewModel_Factory(apiProvider);
  }

  public static JobProductsViewModel newInstance(JobService api) {
    return new JobProductsViewModel(api);
  }

  @Override
  public JobProductsViewModel get() {
    return newInstance(apiProvider.get());
  }
}
