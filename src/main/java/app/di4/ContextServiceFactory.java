/*
 * Supplies a UserRepository from PresenterModule.provideUserRepository, built on a Retrofit taken
 * from the injected provider. create() and the constructor are interchangeable, and the static
 * proxy can run the same step without a factory instance.
 */
package app.di4;

import user.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ContextServiceFactory implements Factory<UserRepository> {
  private final PresenterModule module;

  private final Provider<Retrofit> provider;

  public ContextServiceFactory(PresenterModule module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public UserRepository get() {
    // Each get() reads the Retrofit provider again and calls the module again; any reuse depends
    // on those two.
    return proxyProvideService(module, provider.get());
  }

  public static ContextServiceFactory create(PresenterModule module,
      Provider<Retrofit> provider) {
    return new ContextServiceFactory(module, provider);
  }

  public static UserRepository proxyProvideService(PresenterModule instance,
      Retrofit restClient) {
    // A null repository from the module is turned into a NullPointerException by checkNotNull.
    return Preconditions.checkNotNull(instance.provideUserRepository(restClient));
  }
}
