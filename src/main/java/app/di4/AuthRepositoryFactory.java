package app.di4;

import auth.AuthRepository;

/**
 * Supplies AuthRepository through PresenterModule; each get() fetches a client and builds a new
 * AuthRepositoryImpl.
 */
public final class AuthRepositoryFactory implements gk.e_2<AuthRepository> {
  private final PresenterModule module;

  private final um.a_2<et.t_2> clientProvider;

  public AuthRepositoryFactory(PresenterModule module, um.a_2<et.t_2> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static AuthRepositoryFactory create(PresenterModule module, um.a_2<et.t_2> clientProvider) {
    return new AuthRepositoryFactory(module, clientProvider);
  }

  public static AuthRepository provideAuthRepository(PresenterModule module, et.t_2 client) {
    return gk.j_2.f(module.provideAuthRepository(client));
  }

  @Override
  public AuthRepository get() {
    return provideAuthRepository(module, clientProvider.get());
  }
}
