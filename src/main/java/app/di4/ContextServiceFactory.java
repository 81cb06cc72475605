package app.di4;

import contextservice.ContextService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import rest.RestClient;

public final class ContextServiceFactory implements Factory<ContextService> {
  private final PresenterModule module;

  private final Provider<RestClient> provider;

  public ContextServiceFactory(PresenterModule module, Provider<RestClient> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ContextService get() {
    // Each get() reads the RestClient provider again and calls the module again; any reuse depends
    // on those two.
    return proxyProvideService(module, provider.get());
  }

  public static ContextServiceFactory create(PresenterModule module,
      Provider<RestClient> provider) {
    return new ContextServiceFactory(module, provider);
  }

  /**
   * Static, so code holding a module and client can skip the factory; nulls still rejected.
   */
  public static ContextService proxyProvideService(PresenterModule instance,
      RestClient restClient) {
    return Preconditions.checkNotNull(instance.provideTenthPresenter(restClient));
  }
}
