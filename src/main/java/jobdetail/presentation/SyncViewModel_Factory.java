/*
 * Lets dagger build JobStatusViewModel from six providers. get reads each provider once per call,
 * in argument order, and hands the values to newInstance, which calls the JobStatusViewModel
 * constructor. newInstance also accepts ready values directly.
 */
package jobdetail.presentation;

import app.data.room.SyncService;
import app.helpers.AppUtils;
import app.helpers.LokaliseStringProvider;
import app.job3.JobService;
import app.upload3.RemoteApi;

public final class SyncViewModel_Factory implements dagger.internal.Factory<JobStatusViewModel> {
  private final javax.inject.Provider<JobService> apiProvider;

  /**
   * Gson comes from the graph, so the view model uses whatever Gson configuration that binding
   * provides.
   */
  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;

  private final javax.inject.Provider<LokaliseStringProvider> repositoryProvider;

  private final javax.inject.Provider<RemoteApi> sessionProvider;

  /**
   * Parameter names do not follow the types here: settingsRepository is an AppUtils and
   * preferences is a SyncService. Only the positions must match JobStatusViewModel's constructor.
   */
  private final javax.inject.Provider<AppUtils> settingsRepositoryProvider;

  private final javax.inject.Provider<SyncService> preferencesProvider;

  /**
   * Nothing is resolved at construction; a null provider fails only when get calls it.
   */
  public SyncViewModel_Factory(javax.inject.Provider<JobService> apiProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider,
      javax.inject.Provider<LokaliseStringProvider> repositoryProvider, javax.inject.Provider<RemoteApi> sessionProvider,
      javax.inject.Provider<AppUtils> settingsRepositoryProvider, javax.inject.Provider<SyncService> preferencesProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static SyncViewModel_Factory create(javax.inject.Provider<JobService> apiProvider,
      javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<LokaliseStringProvider> repositoryProvider,
      javax.inject.Provider<RemoteApi> sessionProvider, javax.inject.Provider<AppUtils> settingsRepositoryProvider,
      javax.inject.Provider<SyncService> preferencesProvider) {
    return new SyncViewModel_Factory(apiProvider, gsonProvider, repositoryProvider, sessionProvider, settingsRepositoryProvider, preferencesProvider);
  }

  public static JobStatusViewModel newInstance(JobService api, com.google.gson.Gson gson,
      LokaliseStringProvider repository, RemoteApi session, AppUtils settingsRepository,
      SyncService preferences) {
    return new JobStatusViewModel(api, gson, repository, session, settingsRepository, preferences);
  }

  @Override
  public JobStatusViewModel get() {
    // Providers are read left to right; if one throws, the rest are not read and no view model is
    // built.
    return newInstance(apiProvider.get(), gsonProvider.get(), repositoryProvider.get(), sessionProvider.get(), settingsRepositoryProvider.get(), preferencesProvider.get());
  }
}
