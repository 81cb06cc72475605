package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import resolver.ResolverService;
import rest.RestClient;

public final class ResolverFactory implements Factory<ResolverService> {
  private final PresenterModule module;

  private final Provider<RestClient> provider;

  public ResolverFactory(PresenterModule module, Provider<RestClient> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ResolverService get() {
    // Each get() reads the RestClient provider again and calls the module again; reuse depends on
    // them.
    return proxyProvideResolver(module, provider.get());
  }

  public static ResolverFactory create(PresenterModule module,
      Provider<RestClient> provider) {
    return new ResolverFactory(module, provider);
  }

  /**
   * Static entry for callers already holding module and client; a null result is rejected.
   */
  public static ResolverService proxyProvideResolver(PresenterModule instance,
      RestClient restClient) {
    return Preconditions.checkNotNull(instance.provideSeventeenthPresenter(restClient));
  }
}
