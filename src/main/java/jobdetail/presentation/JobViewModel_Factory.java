/*
 * Builds JobViewModel instances for dagger from four providers, one per constructor argument. get
 * reads each provider once per call, in argument order, and passes the values to newInstance.
 */
package jobdetail.presentation;

import app.job3.JobService;

import contact.ContactRepository;
import api.ApiService;
import team.TeamRepository;

public final class JobViewModel_Factory implements dagger.internal.Factory<JobViewModel> {
  private final javax.inject.Provider<TeamRepository> teamRepositoryProvider;

  private final javax.inject.Provider<JobService> apiProvider;

  private final javax.inject.Provider<ContactRepository> filterRepositoryProvider;

  private final javax.inject.Provider<ApiService> jobRepositoryProvider;

  public JobViewModel_Factory(javax.inject.Provider<TeamRepository> teamRepositoryProvider,
      javax.inject.Provider<JobService> apiProvider, javax.inject.Provider<ContactRepository> filterRepositoryProvider,
      javax.inject.Provider<ApiService> jobRepositoryProvider) {
    this.teamRepositoryProvider = teamRepositoryProvider;
    this.apiProvider = apiProvider;
    this.filterRepositoryProvider = filterRepositoryProvider;
    this.jobRepositoryProvider = jobRepositoryProvider;
  }

  public static JobViewModel_Factory create(javax.inject.Provider<TeamRepository> teamRepositoryProvider,
      javax.inject.Provider<JobService> apiProvider, javax.inject.Provider<ContactRepository> filterRepositoryProvider,
      javax.inject.Provider<ApiService> jobRepositoryProvider) {
    return new JobViewModel_Factory(teamRepositoryProvider, apiProvider, filterRepositoryProvider,
        jobRepositoryProvider);
  }

  /**
   * JobViewModel's constructor is package-private, so this factory must stay in
   * jobdetail.presentation to call it. Callers that already hold the four values can use this
   * method without providers.
   */
  public static JobViewModel newInstance(TeamRepository teamRepository, JobService api,
      ContactRepository filterRepository, ApiService jobRepository) {
    return new JobViewModel(teamRepository, api, filterRepository, jobRepository);
  }

  @Override
  public JobViewModel get() {
    // Every call returns a new JobViewModel, whose constructor at once subscribes its own search
    // chain.
    return newInstance(teamRepositoryProvider.get(), apiProvider.get(), filterRepositoryProvider.get(), jobRepositoryProvider.get());
  }
}
