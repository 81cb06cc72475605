/*
 * Supplies a RemoteDataRepository from PresenterModule.provideRemoteDataRepository, built on a
 * Retrofit from the injected provider. The only state is the module and provider set at
 * construction, and create() is an alternative to the constructor.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import remote.RemoteDataRepository;
import retrofit2.Retrofit;

public final class ResolverFactory implements Factory<RemoteDataRepository> {
  private final PresenterModule module;

  private final Provider<Retrofit> provider;

  public ResolverFactory(PresenterModule module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public RemoteDataRepository get() {
    // Each get() reads the Retrofit provider again and calls the module again; reuse depends on
    // them.
    return proxyProvideResolver(module, provider.get());
  }

  public static ResolverFactory create(PresenterModule module,
      Provider<Retrofit> provider) {
    return new ResolverFactory(module, provider);
  }

  public static RemoteDataRepository proxyProvideResolver(PresenterModule instance,
      Retrofit restClient) {
    // A null repository from the module is turned into a NullPointerException by checkNotNull.
    return Preconditions.checkNotNull(instance.provideRemoteDataRepository(restClient));
  }
}
