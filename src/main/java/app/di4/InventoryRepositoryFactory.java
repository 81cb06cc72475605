/*
 * Builds an InventoryRepository from a Retrofit: get() resolves the Retrofit provider, then the
 * static helper passes it to the held PresenterModule's provideInventoryRepository and refuses a
 * null result.
 */
package app.di4;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import inventory.InventoryRepository;
import javax.inject.Provider;

/**
 * Supplies InventoryRepository through PresenterModule.provideInventoryRepository.
 */
public final class InventoryRepositoryFactory implements Factory<InventoryRepository> {
  private final PresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  public InventoryRepositoryFactory(PresenterModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public InventoryRepository get() {
    // No instance is cached, so each get() resolves the Retrofit and calls the module again; an
    // exception from the provider propagates unchanged.
    return proxyProvideInventoryRepository(module, retrofitProvider.get());
  }

  public static InventoryRepositoryFactory create(PresenterModule module,
      Provider<Retrofit> retrofitProvider) {
    return new InventoryRepositoryFactory(module, retrofitProvider);
  }

  /**
   * Static entry point, usable with an existing module and Retrofit without building a factory.
   */
  public static InventoryRepository proxyProvideInventoryRepository(PresenterModule instance,
      Retrofit retrofit) {
    // A null from provideInventoryRepository is reported as a NullPointerException rather than
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideInventoryRepository(retrofit));
  }
}
