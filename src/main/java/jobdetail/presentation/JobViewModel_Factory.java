package jobdetail.presentation;

import app.job3.JobService;

import contact.ContactRepository;
import api.ApiService;
import team.TeamRepository;

/**
 * Builds JobViewModel from four providers, reading each of them again on every get call.
 */
public final class JobViewModel_Factory implements gk.e_2<JobViewModel> {
  private final um.a_2<TeamRepository> teamRepositoryProvider;

  private final um.a_2<JobService> apiProvider;

  private final um.a_2<ContactRepository> filterRepositoryProvider;

  private final um.a_2<ApiService> jobRepositoryProvider;

  public JobViewModel_Factory(um.a_2<TeamRepository> teamRepositoryProvider,
      um.a_2<JobService> apiProvider, um.a_2<ContactRepository> filterRepositoryProvider,
      um.a_2<ApiService> jobRepositoryProvider) {
    this.teamRepositoryProvider = teamRepositoryProvider;
    this.apiProvider = apiProvider;
    this.filterRepositoryProvider = filterRepositoryProvider;
    this.jobRepositoryProvider = jobRepositoryProvider;
  }

  public static JobViewModel_Factory create(um.a_2<TeamRepository> teamRepositoryProvider,
      um.a_2<JobService> apiProvider, um.a_2<ContactRepository> filterRepositoryProvider,
      um.a_2<ApiService> jobRepositoryProvider) {
    return new JobViewModel_Factory(teamRepositoryProvider, apiProvider, filterRepositoryProvider,
        jobRepositoryProvider);
  }

  /**
   * Argument order must follow JobViewModel's constructor: TeamRepository, JobService, then
   * ContactRepository as the filter repository and ApiService as the job repository.
   */
  public static JobViewModel newInstance(TeamRepository teamRepository, JobService api,
      ContactRepository filterRepository, ApiService jobRepository) {
    return new JobViewModel(teamRepository, api, filterRepository, jobRepository);
  }

  @Override
  public JobViewModel get() {
    return newInstance(teamRepositoryProvider.get(), apiProvider.get(), filterRepositoryProvider.get(), jobRepositoryProvider.get());
  }
}
