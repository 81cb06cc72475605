package app.di4;

import android.app.Application;
import et.t_2;
import gk.e_2;
import gk.j_2;
import um.a_2;
import app.upload.MapTaskCreator;
import app.upload.UploadQueue;
import zuper.libraries.data.local.db.AppDatabase;

/**
 * Builds UploadQueue through FeatureModule.createTaskService from four providers: the Application,
 * the AppDatabase, the t_2 and the MapTaskCreator.
 */
public final class RepositoryFactoryA implements e_2<UploadQueue> {
  private final FeatureModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<AppDatabase> databaseProvider;

  private final a_2<t_2> retrofitProvider;

  private final a_2<MapTaskCreator> taskCreatorProvider;

  /**
   * Keeps the providers unresolved, so no database or t_2 is requested when this factory is
   * constructed.
   */
  public RepositoryFactoryA(FeatureModule module,
      a_2<Application> applicationProvider, a_2<AppDatabase> databaseProvider,
      a_2<t_2> retrofitProvider, a_2<MapTaskCreator> taskCreatorProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.databaseProvider = databaseProvider;
    this.retrofitProvider = retrofitProvider;
    this.taskCreatorProvider = taskCreatorProvider;
  }

  @Override
  public UploadQueue get() {
    // All four providers are read and createTaskService is invoked on every call. This class keeps
    // no UploadQueue of its own.
    return proxyProvideRepositoryA(module, applicationProvider.get(), databaseProvider.get(), retrofitProvider.get(), taskCreatorProvider.get());
  }

  public static RepositoryFactoryA create(FeatureModule module,
      a_2<Application> applicationProvider, a_2<AppDatabase> databaseProvider,
      a_2<t_2> retrofitProvider, a_2<MapTaskCreator> taskCreatorProvider) {
    return new RepositoryFactoryA(module, applicationProvider, databaseProvider, retrofitProvider, taskCreatorProvider);
  }

  /**
   * Static, so an UploadQueue can be built from values already in hand without a factory.
   */
  public static UploadQueue proxyProvideRepositoryA(FeatureModule instance,
      Application application, AppDatabase database, t_2 retrofit,
      MapTaskCreator taskCreator) {
    return j_2.f(instance.createTaskService(application, database, retrofit, taskCreator));
  }
}
