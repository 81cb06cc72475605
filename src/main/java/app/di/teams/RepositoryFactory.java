package app.di.teams;

import android.content.Context;

import analytics.AnalyticsManager;

import app.prefs.PreferencesHelper;
import app.upload.UploadQueue;
import app.upload3.RemoteApi;

import gk.e_2;

import reminders.WorkHourReminderScheduler;

import um.a_2;

import zuper.libraries.data.local.db.AppDatabase;

/**
 * Builds a new Interactor on each get() call, pulling every dependency from its provider at that
 * moment.
 */
public final class RepositoryFactory implements e_2<Interactor> {
  private final a_2<PreferencesHelper> serviceProvider;

  private final a_2<RemoteApi> clockProvider;

  private final a_2<Context> contextProvider;

  private final a_2<AppDatabase> databaseProvider;

  private final a_2<UploadQueue> dispatcherProvider;

  private final a_2<WorkHourReminderScheduler> dataSourceProvider;

  private final a_2<AnalyticsManager> repositoryProvider;

  /**
   * Argument order must match newInstance and Interactor: preferences, remote API, context,
   * database, upload queue, reminder scheduler, analytics.
   */
  public RepositoryFactory(a_2<PreferencesHelper> serviceProvider,
      a_2<RemoteApi> clockProvider, a_2<Context> contextProvider,
      a_2<AppDatabase> databaseProvider, a_2<UploadQueue> dispatcherProvider,
      a_2<WorkHourReminderScheduler> dataSourceProvider,
      a_2<AnalyticsManager> repositoryProvider) {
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
    return newInstance(serviceProvider.get(), clockProvider.get(), contextProvider.get(), databaseProvider.get(), dispatcherProvider.get(), dataSourceProvider.get(), repositoryProvider.get());
  }

  /**
   * Static creator equivalent to calling the constructor.
   */
  public static RepositoryFactory create(a_2<PreferencesHelper> serviceProvider,
      a_2<RemoteApi> clockProvider, a_2<Context> contextProvider,
      a_2<AppDatabase> databaseProvider, a_2<UploadQueue> dispatcherProvider,
      a_2<WorkHourReminderScheduler> dataSourceProvider,
      a_2<AnalyticsManager> repositoryProvider) {
    return new RepositoryFactory(serviceProvider, clockProvider, contextProvider, databaseProvider, dispatcherProvider, dataSourceProvider, repositoryProvider);
  }

  /**
   * Builds an Interactor from ready instances, without going through providers.
   */
  public static Interactor newInstance(PreferencesHelper service, RemoteApi remoteApi,
      Context context, AppDatabase appDatabase, UploadQueue uploadDispatcher,
      WorkHourReminderScheduler localDataSource, AnalyticsManager repository) {
    return new Interactor(service, remoteApi, context, appDatabase, uploadDispatcher, localDataSource, repository);
  }
}
