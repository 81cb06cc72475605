package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import rest.RestClient;
import team.TeamRepository;

public final class ApiFactory implements Factory<TeamRepository> {
  private final PresenterModule module;

  private final Provider<RestClient> provider;

  public ApiFactory(PresenterModule module, Provider<RestClient> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public TeamRepository get() {
    // Each get() reads the RestClient provider again and calls the module again; reuse depends on
    // them.
    return proxyProvideApi(module, provider.get());
  }

  public static ApiFactory create(PresenterModule module,
      Provider<RestClient> provider) {
    return new ApiFactory(module, provider);
  }

  /**
   * Static entry for callers holding module and client; null is rejected.
   */
  public static TeamRepository proxyProvideApi(PresenterModule instance,
      RestClient restClient) {
    return Preconditions.checkNotNull(instance.provideFifteenthPresenter(restClient));
  }
}
