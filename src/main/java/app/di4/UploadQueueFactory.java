/*
 * get() resolves the four providers in the order Application, AppDatabase, Retrofit,
 * MapTaskCreator and passes the values with the held FeatureModule to the static helper, which
 * calls createTaskService and rejects a null result. No queue is kept in this class, so every
 * get() goes back to the module.
 */
package app.di4;

import android.app.Application;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.upload.MapTaskCreator;
import app.upload.UploadQueue;
import zuper.libraries.data.local.db.AppDatabase;

/**
 * Builds UploadQueue through FeatureModule.createTaskService from four providers: the Application,
 * the AppDatabase, the Retrofit and the MapTaskCreator.
 */
public final class UploadQueueFactory implements Factory<UploadQueue> {
  private final FeatureModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<AppDatabase> databaseProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<MapTaskCreator> taskCreatorProvider;

  /**
   * Keeps the providers unresolved, so no database or Retrofit is requested when this factory is
   * constructed.
   */
  public UploadQueueFactory(FeatureModule module,
      Provider<Application> applicationProvider, Provider<AppDatabase> databaseProvider,
      Provider<Retrofit> retrofitProvider, Provider<MapTaskCreator> taskCreatorProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.databaseProvider = databaseProvider;
    this.retrofitProvider = retrofitProvider;
    this.taskCreatorProvider = taskCreatorProvider;
  }

  @Override
  public UploadQueue get() {
    // If one provider throws, those after it in the argument list are not called; for example, a
    // failing database provider means no Retrofit or MapTaskCreator is requested.
    return proxyProvideUploadQueue(module, applicationProvider.get(), databaseProvider.get(), retrofitProvider.get(), taskCreatorProvider.get());
  }

  /**
   * Static equivalent of the constructor with identical arguments.
   */
  public static UploadQueueFactory create(FeatureModule module,
      Provider<Application> applicationProvider, Provider<AppDatabase> databaseProvider,
      Provider<Retrofit> retrofitProvider, Provider<MapTaskCreator> taskCreatorProvider) {
    return new UploadQueueFactory(module, applicationProvider, databaseProvider, retrofitProvider, taskCreatorProvider);
  }

  /**
   * The module method is named createTaskService, not after UploadQueue; values reach it
   * unchanged, and a null return raises a NullPointerException.
   */
  public static UploadQueue proxyProvideUploadQueue(FeatureModule instance,
      Application application, AppDatabase database, Retrofit retrofit,
      MapTaskCreator taskCreator) {
    return Preconditions.checkNotNullFromProvides(instance.createTaskService(application, database, retrofit, taskCreator));
  }
}
