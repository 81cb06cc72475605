package jobdetail.presentation;

import app.job3.JobService;

/**
 * Builds a UserSearchViewModel; the JobService is read from apiProvider on every get call rather
 * than held once.
 */
public final class UserSearchViewModel_Factory implements gk.e_2<UserSearchViewModel> {
  private final um.a_2<JobService> apiProvider;

  public UserSearchViewModel_Factory(um.a_2<JobService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static UserSearchViewModel_Factory create(um.a_2<JobService> apiProvider) {
    return new UserSearchViewModel_Factory(apiProvider);
  }

  public static UserSearchViewModel newInstance(JobService api) {
    return new UserSearchViewModel(api);
  }

  @Override
  public UserSearchViewModel get() {
    return newInstance(apiProvider.get());
  }
}
