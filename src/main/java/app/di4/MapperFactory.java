package app.di4;

import app.accessrole.AccessRoleService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import rest.RestClient;

public final class MapperFactory implements Factory<AccessRoleService> {
  private final PresenterModule module;

  private final Provider<RestClient> provider;

  public MapperFactory(PresenterModule module, Provider<RestClient> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AccessRoleService get() {
    // Each get() reads the RestClient provider again and calls the module again; reuse depends on
    // them.
    return proxyProvideMapper(module, provider.get());
  }

  public static MapperFactory create(PresenterModule module,
      Provider<RestClient> provider) {
    return new MapperFactory(module, provider);
  }

  /**
   * Static entry for callers already holding module and client; a null result is rejected.
   */
  public static AccessRoleService proxyProvideMapper(PresenterModule instance,
      RestClient restClient) {
    return Preconditions.checkNotNull(instance.provideEleventhPresenter(restClient));
  }
}
