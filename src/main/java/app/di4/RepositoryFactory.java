/*
 * Supplies a ProductRepository by passing a Retrofit from the injected provider to
 * PresenterModule.provideProductRepository. get() routes through the static proxy, which takes the
 * module and Retrofit as plain arguments, so the same step works without a factory instance.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import product.ProductRepository;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class RepositoryFactory implements Factory<ProductRepository> {
  private final PresenterModule module;

  private final Provider<Retrofit> provider;

  public RepositoryFactory(PresenterModule module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ProductRepository get() {
    // Each get() reads the Retrofit provider again and calls the module again; any reuse depends
    // on them.
    return proxyProvideRepository(module, provider.get());
  }

  public static RepositoryFactory create(PresenterModule module,
      Provider<Retrofit> provider) {
    return new RepositoryFactory(module, provider);
  }

  public static ProductRepository proxyProvideRepository(PresenterModule instance,
      Retrofit restClient) {
    // checkNotNull throws a NullPointerException when the module yields null.
    return Preconditions.checkNotNull(instance.provideProductRepository(restClient));
  }
}
