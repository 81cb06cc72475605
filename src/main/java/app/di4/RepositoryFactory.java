package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import product.ProductRepository;
import javax.inject.Provider;
import rest.RestClient;

public final class RepositoryFactory implements Factory<ProductRepository> {
  private final PresenterModule module;

  private final Provider<RestClient> provider;

  public RepositoryFactory(PresenterModule module, Provider<RestClient> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ProductRepository get() {
    // Each get() reads the RestClient provider again and calls the module again; any reuse depends
    // on them.
    return proxyProvideRepository(module, provider.get());
  }

  public static RepositoryFactory create(PresenterModule module,
      Provider<RestClient> provider) {
    return new RepositoryFactory(module, provider);
  }

  /**
   * Static entry for callers already holding module and client; a null result is rejected.
   */
  public static ProductRepository proxyProvideRepository(PresenterModule instance,
      RestClient restClient) {
    return Preconditions.checkNotNull(instance.provideTwelfthPresenter(restClient));
  }
}
