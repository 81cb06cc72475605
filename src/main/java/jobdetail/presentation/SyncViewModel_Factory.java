package jobdetail.presentation;

import app.data.room.SyncService;
import app.helpers.AppUtils;
import app.helpers.LokaliseStringProvider;
import app.job3.JobService;
import app.upload3.RemoteApi;

/**
 * Produces JobStatusViewModel from six providers, each read again on every get call.
 */
public final class SyncViewModel_Factory implements gk.e_2<JobStatusViewModel> {
  private final um.a_2<JobService> apiProvider;

  private final um.a_2<com.google.gson.e_2> gsonProvider;

  private final um.a_2<LokaliseStringProvider> repositoryProvider;

  private final um.a_2<RemoteApi> sessionProvider;

  private final um.a_2<AppUtils> settingsRepositoryProvider;

  private final um.a_2<SyncService> preferencesProvider;

  public SyncViewModel_Factory(um.a_2<JobService> apiProvider, um.a_2<com.google.gson.e_2> gsonProvider,
      um.a_2<LokaliseStringProvider> repositoryProvider, um.a_2<RemoteApi> sessionProvider,
      um.a_2<AppUtils> settingsRepositoryProvider, um.a_2<SyncService> preferencesProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static SyncViewModel_Factory create(um.a_2<JobService> apiProvider,
      um.a_2<com.google.gson.e_2> gsonProvider, um.a_2<LokaliseStringProvider> repositoryProvider,
      um.a_2<RemoteApi> sessionProvider, um.a_2<AppUtils> settingsRepositoryProvider,
      um.a_2<SyncService> preferencesProvider) {
    return new SyncViewModel_Factory(apiProvider, gsonProvider, repositoryProvider, sessionProvider, settingsRepositoryProvider, preferencesProvider);
  }

  /**
   * Order follows JobStatusViewModel's constructor: JobService, gson, LokaliseStringProvider as
   * repository, RemoteApi as session, AppUtils as settingsRepository, SyncService as preferences.
   * All six types differ, so a reordered call in get fails to compile.
   */
  public static JobStatusViewModel newInstance(JobService api, com.google.gson.e_2 gson,
      LokaliseStringProvider repository, RemoteApi session, AppUtils settingsRepository,
      SyncService preferences) {
    return new JobStatusViewModel(api, gson, repository, session, settingsRepository, preferences);
  }

  @Override
  public JobStatusViewModel get() {
    return newInstance(apiProvider.get(), gsonProvider.get(), repositoryProvider.get(), sessionProvider.get(), settingsRepositoryProvider.get(), preferencesProvider.get());
  }
}
