/*
 * Builds BrareDexViewModel objects for dependency injection by keeping one javax.inject.Provider
 * per constructor argument. The constructor or create only stores the providers. get pulls one
 * value from each provider, left to right in argument order, and passes them to newInstance, which
 * calls the BrareDexViewModel constructor. newInstance can also be called directly with ready
 * values, without going through any provider.
 */
package jobdetail.presentation;

import app.job3.JobService;
import app.prefs.PreferencesHelper;
import app.upload.UploadQueue;
import app.upload3.RemoteApi;

import zuper.libraries.data.local.db.AppDatabase;

/**
 * Produces BrareDexViewModel from six providers, each read again on every get call.
 */
public final class DatabaseViewModel_Factory implements dagger.internal.Factory<BrareDexViewModel> {
  private final javax.inject.Provider<JobService> apiProvider;

  /**
   * Two fields share the AppDatabase type, so the compiler cannot catch them being swapped: this
   * one fills the second constructor argument and cacheDatabaseProvider fills the fourth.
   */
  private final javax.inject.Provider<AppDatabase> databaseProvider;

  private final javax.inject.Provider<PreferencesHelper> daoProvider;

  private final javax.inject.Provider<AppDatabase> cacheDatabaseProvider;

  private final javax.inject.Provider<RemoteApi> sessionProvider;

  private final javax.inject.Provider<UploadQueue> schedulerProvider;

  /**
   * Nothing is resolved here, so a null provider goes unnoticed until get calls it and throws
   * NullPointerException.
   */
  public DatabaseViewModel_Factory(javax.inject.Provider<JobService> apiProvider,
      javax.inject.Provider<AppDatabase> databaseProvider, javax.inject.Provider<PreferencesHelper> daoProvider,
      javax.inject.Provider<AppDatabase> cacheDatabaseProvider, javax.inject.Provider<RemoteApi> sessionProvider,
      javax.inject.Provider<UploadQueue> schedulerProvider) {
    this.apiProvider = apiProvider;
    this.databaseProvider = databaseProvider;
    this.daoProvider = daoProvider;
    this.cacheDatabaseProvider = cacheDatabaseProvider;
    this.sessionProvider = sessionProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static DatabaseViewModel_Factory create(javax.inject.Provider<JobService> apiProvider,
      javax.inject.Provider<AppDatabase> databaseProvider, javax.inject.Provider<PreferencesHelper> daoProvider,
      javax.inject.Provider<AppDatabase> cacheDatabaseProvider, javax.inject.Provider<RemoteApi> sessionProvider,
      javax.inject.Provider<UploadQueue> schedulerProvider) {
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
    // Java evaluates arguments left to right, so the providers are queried in field order; if one
    // throws, the later ones are not queried and no view model is returned.
    return newInstance(apiProvider.get(), databaseProvider.get(), daoProvider.get(), cacheDatabaseProvider.get(), sessionProvider.get(), schedulerProvider.get());
  }
}
