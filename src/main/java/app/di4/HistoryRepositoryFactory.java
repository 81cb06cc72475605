/*
 * Turns a Retrofit into a HistoryRepository: get() resolves the Retrofit provider and passes the
 * result with the held PresenterModule to the static helper, which calls provideHistoryRepository
 * and rejects null.
 */
package app.di4;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import history.HistoryRepository;
import javax.inject.Provider;

/**
 * Supplies HistoryRepository through PresenterModule.provideHistoryRepository.
 */
public final class HistoryRepositoryFactory implements Factory<HistoryRepository> {
  private final PresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HistoryRepositoryFactory(PresenterModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HistoryRepository get() {
    // The Retrofit is requested on every call and no repository is kept here, so each get()
    // reaches the module again.
    return proxyProvideHistoryRepository(module, retrofitProvider.get());
  }

  public static HistoryRepositoryFactory create(PresenterModule module,
      Provider<Retrofit> retrofitProvider) {
    return new HistoryRepositoryFactory(module, retrofitProvider);
  }

  /**
   * Static entry point, usable with an existing module and Retrofit without building a factory.
   */
  public static HistoryRepository proxyProvideHistoryRepository(PresenterModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides turns a null repository into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryRepository(retrofit));
  }
}
