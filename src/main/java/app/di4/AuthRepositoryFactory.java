/*
 * Supplies AuthRepository to Dagger: get() takes a retrofit2.Retrofit from its provider on each
 * call and passes it to PresenterModule.provideAuthRepository, caching nothing.
 */
package app.di4;

import auth.AuthRepository;

public final class AuthRepositoryFactory implements dagger.internal.Factory<AuthRepository> {
  private final PresenterModule module;

  private final javax.inject.Provider<retrofit2.Retrofit> clientProvider;

  public AuthRepositoryFactory(PresenterModule module, javax.inject.Provider<retrofit2.Retrofit> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static AuthRepositoryFactory create(PresenterModule module, javax.inject.Provider<retrofit2.Retrofit> clientProvider) {
    return new AuthRepositoryFactory(module, clientProvider);
  }

  public static AuthRepository provideAuthRepository(PresenterModule module, retrofit2.Retrofit client) {
    // A null from the module becomes a NullPointerException here instead of being injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAuthRepository(client));
  }

  @Override
  public AuthRepository get() {
    return provideAuthRepository(module, clientProvider.get());
  }
}
