package jobdetail.presentation;

import app.job3.JobService;
import app.prefs.PreferencesHelper;
import app.upload.UploadQueue;
import app.upload3.RemoteApi;

import zuper.libraries.data.local.db.AppDatabase;

/**
 * Produces BrareDexViewModel from six providers, each read again on every get call.
 */
public final class DatabaseViewModel_Factory implements gk.e_2<BrareDexViewModel> {
  private final um.a_2<JobService> apiProvider;

  private final um.a_2<AppDatabase> databaseProvider;

  private final um.a_2<PreferencesHelper> daoProvider;

  /**
   * Two providers share the AppDatabase type, one for database and one for cacheDatabase; swapping
   * them still compiles but hands each database to the wrong parameter.
   */
  private final um.a_2<AppDatabase> cacheDatabaseProvider;

  private final um.a_2<RemoteApi> sessionProvider;

  private final um.a_2<UploadQueue> schedulerProvider;

  public DatabaseViewModel_Factory(um.a_2<JobService> apiProvider,
      um.a_2<AppDatabase> databaseProvider, um.a_2<PreferencesHelper> daoProvider,
      um.a_2<AppDatabase> cacheDatabaseProvider, um.a_2<RemoteApi> sessionProvider,
      um.a_2<UploadQueue> schedulerProvider) {
    this.apiProvider = apiProvider;
    this.databaseProvider = databaseProvider;
    this.daoProvider = daoProvider;
    this.cacheDatabaseProvider = cacheDatabaseProvider;
    this.sessionProvider = sessionProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static DatabaseViewModel_Factory create(um.a_2<JobService> apiProvider,
      um.a_2<AppDatabase> databaseProvider, um.a_2<PreferencesHelper> daoProvider,
      um.a_2<AppDatabase> cacheDatabaseProvider, um.a_2<RemoteApi> sessionProvider,
      um.a_2<UploadQueue> schedulerProvider) {
    return new DatabaseViewModel_Factory(apiProvider, databaseProvider, daoProvider, cacheDatabaseProvider, sessionProvider, schedulerProvider);
  }

  /**
   * PreferencesHelper goes in as dao and UploadQueue as scheduler; the order must follow
   * BrareDexViewModel's constructor.
   */
  public static BrareDexViewModel newInstance(JobService api, AppDatabase database,
      PreferencesHelper dao, AppDatabase cacheDatabase, RemoteApi session, UploadQueue scheduler) {
    return new BrareDexViewModel(api, database, dao, cacheDatabase, session, scheduler);
  }

  @Override
  public BrareDexViewModel get() {
    return newInstance(apiProvider.get(), databaseProvider.get(), daoProvider.get(), cacheDatabaseProvider.get(), sessionProvider.get(), schedulerProvider.get());
  }
}
