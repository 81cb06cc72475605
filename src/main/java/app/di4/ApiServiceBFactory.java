package app.di4;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import history.HistoryRepository;
import javax.inject.Provider;

/**
 * Supplies HistoryRepository through PresenterModule.provideHistoryRepository.
 */
public final class ApiServiceBFactory implements Factory<HistoryRepository> {
  private final PresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceBFactory(PresenterModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HistoryRepository get() {
    // Reads the retrofit provider on every call; nothing is cached here.
    return proxyProvideServiceB(module, retrofitProvider.get());
  }

  public static ApiServiceBFactory create(PresenterModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServiceBFactory(module, retrofitProvider);
  }

  /**
   * Static entry point, usable with an existing module and Retrofit without building a factory.
   */
  public static HistoryRepository proxyProvideServiceB(PresenterModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryRepository(retrofit));
  }
}
