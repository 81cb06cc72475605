/*
 * get() resolves the Retrofit provider and passes the instance with the held PresenterModule to
 * the static helper, which calls provideJobService and rejects a null result.
 */
package app.di4;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.job3.JobService;
import javax.inject.Provider;

/**
 * Supplies JobService through PresenterModule.provideJobService; JobHandlerFactory consumes it.
 */
public final class JobServiceFactory implements Factory<JobService> {
  private final PresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  public JobServiceFactory(PresenterModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public JobService get() {
    // Resolved on each call with nothing cached here, so each get() asks provideJobService again.
    return proxyProvideJobService(module, retrofitProvider.get());
  }

  public static JobServiceFactory create(PresenterModule module,
      Provider<Retrofit> retrofitProvider) {
    return new JobServiceFactory(module, retrofitProvider);
  }

  /**
   * A null JobService from the module raises a NullPointerException.
   */
  public static JobService proxyProvideJobService(PresenterModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideJobService(retrofit));
  }
}
