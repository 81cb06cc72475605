package jobdetail.presentation;

import app.helpers.AppUtils;
import app.job3.JobService;
import app.upload3.RemoteApi;

import on.p0_2;

/**
 * Produces Customer instances from four providers, each read again on every get call.
 */
public final class SettingsViewModel_Factory implements gk.e_2<Customer> {
  private final um.a_2<JobService> apiProvider;

  private final um.a_2<RemoteApi> sessionProvider;

  private final um.a_2<AppUtils> repositoryProvider;

  private final um.a_2<p0_2> storeProvider;

  public SettingsViewModel_Factory(um.a_2<JobService> apiProvider,
      um.a_2<RemoteApi> sessionProvider, um.a_2<AppUtils> repositoryProvider,
      um.a_2<p0_2> storeProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
  }

  public static SettingsViewModel_Factory create(um.a_2<JobService> apiProvider,
      um.a_2<RemoteApi> sessionProvider, um.a_2<AppUtils> repositoryProvider,
      um.a_2<p0_2> storeProvider) {
    return new SettingsViewModel_Factory(apiProvider, sessionProvider, repositoryProvider, storeProvider);
  }

  /**
   * Order follows the Customer constructor: JobService, RemoteApi as session, AppUtils as
   * repository, then p0_2 as store.
   */
  public static Customer newInstance(JobService api, RemoteApi session, AppUtils repository,
      p0_2 store) {
    return new Customer(api, session, repository, store);
  }

  @Override
  public Customer get() {
    return newInstance(apiProvider.get(), sessionProvider.get(), repositoryProvider.get(), storeProvider.get());
  }
}
