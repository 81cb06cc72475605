/*
 * Supplies an AccessRoleService from PresenterModule.provideAccessRoleService, built on a Retrofit
 * taken from the injected provider. The factory holds only the module and provider, and the static
 * proxy can run the same step without an instance.
 */
package app.di4;

import app.accessrole.AccessRoleService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class MapperFactory implements Factory<AccessRoleService> {
  private final PresenterModule module;

  private final Provider<Retrofit> provider;

  public MapperFactory(PresenterModule module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AccessRoleService get() {
    // Each get() reads the Retrofit provider again and calls the module again; reuse depends on
    // them.
    return proxyProvideMapper(module, provider.get());
  }

  public static MapperFactory create(PresenterModule module,
      Provider<Retrofit> provider) {
    return new MapperFactory(module, provider);
  }

  public static AccessRoleService proxyProvideMapper(PresenterModule instance,
      Retrofit restClient) {
    // A null service from the module is rejected by checkNotNull with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideAccessRoleService(restClient));
  }
}
