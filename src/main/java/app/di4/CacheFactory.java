package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import rest.RestClient;
import app.skills.SkillsRepository;

public final class CacheFactory implements Factory<SkillsRepository> {
  private final PresenterModule module;

  private final Provider<RestClient> provider;

  public CacheFactory(PresenterModule module, Provider<RestClient> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SkillsRepository get() {
    // Each get() reads the RestClient provider again and calls the module again; reuse depends on
    // them.
    return proxyProvideCache(module, provider.get());
  }

  public static CacheFactory create(PresenterModule module,
      Provider<RestClient> provider) {
    return new CacheFactory(module, provider);
  }

  /**
   * Static entry for callers already holding module and client; a null result is rejected.
   */
  public static SkillsRepository proxyProvideCache(PresenterModule instance,
      RestClient restClient) {
    return Preconditions.checkNotNull(instance.provideFourteenthPresenter(restClient));
  }
}
