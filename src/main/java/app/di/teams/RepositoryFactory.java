/*
 * Dagger factory that builds an Interactor from seven providers: a PreferencesHelper, RemoteApi,
 * Context, AppDatabase, UploadQueue, WorkHourReminderScheduler and AnalyticsManager. The providers
 * are captured at construction, either directly or through the static create helper, and nothing
 * is resolved until get is called. Each get call asks every provider for a value and passes the
 * seven results to newInstance, which calls the Interactor constructor, so each call returns a new
 * Interactor. newInstance can also be called with ready-made values to build an Interactor without
 * any providers.
 */
package app.di.teams;

import android.content.Context;

import analytics.AnalyticsManager;

import app.prefs.PreferencesHelper;
import app.upload.UploadQueue;
import app.upload3.RemoteApi;

import dagger.internal.Factory;

import reminders.WorkHourReminderScheduler;

import javax.inject.Provider;

import zuper.libraries.data.local.db.AppDatabase;

public final class RepositoryFactory implements Factory<Interactor> {
  /**
   * Field names do not follow the types. serviceProvider supplies the PreferencesHelper,
   * clockProvider the RemoteApi, dispatcherProvider the UploadQueue, dataSourceProvider the
   * reminder scheduler and repositoryProvider the AnalyticsManager.
   */
  private final Provider<PreferencesHelper> serviceProvider;

  private final Provider<RemoteApi> clockProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AppDatabase> databaseProvider;

  private final Provider<UploadQueue> dispatcherProvider;

  private final Provider<WorkHourReminderScheduler> dataSourceProvider;

  private final Provider<AnalyticsManager> repositoryProvider;

  public RepositoryFactory(Provider<PreferencesHelper> serviceProvider,
      Provider<RemoteApi> clockProvider, Provider<Context> contextProvider,
      Provider<AppDatabase> databaseProvider, Provider<UploadQueue> dispatcherProvider,
      Provider<WorkHourReminderScheduler> dataSourceProvider,
      Provider<AnalyticsManager> repositoryProvider) {
    this.serviceProvider = serviceProvider;
    this.clockProvider = clockProvider;
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Interactor get() {
    // The argument order must match newInstance, whose parameter order in turn must match the
    // Interactor constructor.
    return newInstance(serviceProvider.get(), clockProvider.get(), contextProvider.get(), databaseProvider.get(), dispatcherProvider.get(), dataSourceProvider.get(), repositoryProvider.get());
  }

  public static RepositoryFactory create(Provider<PreferencesHelper> serviceProvider,
      Provider<RemoteApi> clockProvider, Provider<Context> contextProvider,
      Provider<AppDatabase> databaseProvider, Provider<UploadQueue> dispatcherProvider,
      Provider<WorkHourReminderScheduler> dataSourceProvider,
      Provider<AnalyticsManager> repositoryProvider) {
    return new RepositoryFactory(serviceProvider, clockProvider, contextProvider, databaseProvider, dispatcherProvider, dataSourceProvider, repositoryProvider);
  }

  public static Interactor newInstance(PreferencesHelper service, RemoteApi remoteApi,
      Context context, AppDatabase appDatabase, UploadQueue uploadDispatcher,
      WorkHourReminderScheduler localDataSource, AnalyticsManager repository) {
    return new Interactor(service, remoteApi, context, appDatabase, uploadDispatcher, localDataSource, repository);
  }
}
