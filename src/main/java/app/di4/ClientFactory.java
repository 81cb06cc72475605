package app.di4;

import api.ApiService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import rest.RestClient;

public final class ClientFactory implements Factory<ApiService> {
  private final PresenterModule module;

  private final Provider<RestClient> provider;

  public ClientFactory(PresenterModule module, Provider<RestClient> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ApiService get() {
    // Each get() reads the RestClient provider again and calls the module again; reuse depends on
    // them.
    return proxyProvideClient(module, provider.get());
  }

  public static ClientFactory create(PresenterModule module,
      Provider<RestClient> provider) {
    return new ClientFactory(module, provider);
  }

  /**
   * Static entry for callers holding module and client; null is rejected.
   */
  public static ApiService proxyProvideClient(PresenterModule instance,
      RestClient restClient) {
    return Preconditions.checkNotNull(instance.provideEighteenthPresenter(restClient));
  }
}
