/*
 * Lets dagger build JobChatsViewModel. The constructor or create stores the providers, get
 * resolves them in argument order, and newInstance forwards the values to the JobChatsViewModel
 * constructor.
 */
package jobdetail.presentation;

import app.helpers.AppUtils;
import app.job3.JobService;
import app.upload3.RemoteApi;

import kotlinx.coroutines.CoroutineScope;

/**
 * Produces JobChatsViewModel instances from four providers, each read again on every get call.
 */
public final class SettingsViewModel_Factory implements dagger.internal.Factory<JobChatsViewModel> {
  private final javax.inject.Provider<JobService> apiProvider;

  private final javax.inject.Provider<RemoteApi> sessionProvider;

  private final javax.inject.Provider<AppUtils> repositoryProvider;

  /**
   * The scope comes from the binding on each get, so the view model runs in whatever
   * CoroutineScope the graph supplies rather than creating its own.
   */
  private final javax.inject.Provider<CoroutineScope> storeProvider;

  /**
   * Only stores the providers; a null one is noticed only when get calls it.
   */
  public SettingsViewModel_Factory(javax.inject.Provider<JobService> apiProvider,
      javax.inject.Provider<RemoteApi> sessionProvider, javax.inject.Provider<AppUtils> repositoryProvider,
      javax.inject.Provider<CoroutineScope> storeProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
  }

  public static SettingsViewModel_Factory create(javax.inject.Provider<JobService> apiProvider,
      javax.inject.Provider<RemoteApi> sessionProvider, javax.inject.Provider<AppUtils> repositoryProvider,
      javax.inject.Provider<CoroutineScope> storeProvider) {
    return new SettingsViewModel_Factory(apiProvider, sessionProvider, repositoryProvider, storeProvider);
  }

  /**
   * Order follows the JobChatsViewModel constructor: JobService, RemoteApi as session, AppUtils as
   * repository, then CoroutineScope as store.
   */
  public static JobChatsViewModel newInstance(JobService api, RemoteApi session, AppUtils repository,
      CoroutineScope store) {
    return new JobChatsViewModel(api, session, repository, store);
  }

  @Override
  public JobChatsViewModel get() {
    // Arguments are evaluated left to right, so if a provider throws, later providers are not read
    // and nothing is returned.
    return newInstance(apiProvider.get(), sessionProvider.get(), repositoryProvider.get(), storeProvider.get());
  }
}
