/*
 * Builds UserSearchViewModel objects for dagger from one JobService provider. get reads the
 * provider on every call, and newInstance calls the package-private constructor, which keeps this
 * factory in the same package.
 */
package jobdetail.presentation;

import app.job3.JobService;

public final class UserSearchViewModel_Factory implements dagger.internal.Factory<UserSearchViewModel> {
  private final javax.inject.Provider<JobService> apiProvider;

  public UserSearchViewModel_Factory(javax.inject.Provider<JobService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static UserSearchViewModel_Factory create(javax.inject.Provider<JobService> apiProvider) {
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
