/*
 * Creates JobProductsViewModel objects for dagger from a single JobService provider, read on every
 * get call and passed through newInstance to the constructor.
 */
package jobdetail.presentation;

import app.job3.JobService;

public final class TeamsViewModel_Factory implements dagger.internal.Factory<JobProductsViewModel> {
  private final javax.inject.Provider<JobService> apiProvider;

  public TeamsViewModel_Factory(javax.inject.Provider<JobService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static TeamsViewModel_Factory create(javax.inject.Provider<JobService> apiProvider) {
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
