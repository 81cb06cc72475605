/*
 * Supplies a SkillsRepository by handing a Retrofit from the injected provider to
 * PresenterModule.provideSkillsRepository. get() goes through the static proxy, which can also be
 * called directly with a ready Retrofit and module.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.skills.SkillsRepository;

public final class CacheFactory implements Factory<SkillsRepository> {
  private final PresenterModule module;

  private final Provider<Retrofit> provider;

  public CacheFactory(PresenterModule module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SkillsRepository get() {
    // Each get() reads the Retrofit provider again and calls the module again; reuse depends on
    // them.
    return proxyProvideCache(module, provider.get());
  }

  public static CacheFactory create(PresenterModule module,
      Provider<Retrofit> provider) {
    return new CacheFactory(module, provider);
  }

  public static SkillsRepository proxyProvideCache(PresenterModule instance,
      Retrofit restClient) {
    // A null return from provideSkillsRepository becomes a NullPointerException here rather than a
    // null dependency.
    return Preconditions.checkNotNull(instance.provideSkillsRepository(restClient));
  }
}
