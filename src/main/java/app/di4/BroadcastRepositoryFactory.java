/*
 * Supplies BroadcastRepository to Dagger: get() resolves the retrofit2.Retrofit provider on every
 * call and passes the client to PresenterModule.provideBroadcastRepository, keeping no result
 * between calls.
 */
package app.di4;

import app.broadcast.BroadcastRepository;

public final class BroadcastRepositoryFactory implements dagger.internal.Factory<BroadcastRepository> {
  private final PresenterModule module;

  private final javax.inject.Provider<retrofit2.Retrofit> clientProvider;

  public BroadcastRepositoryFactory(PresenterModule module, javax.inject.Provider<retrofit2.Retrofit> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static BroadcastRepositoryFactory create(PresenterModule module, javax.inject.Provider<retrofit2.Retrofit> clientProvider) {
    return new BroadcastRepositoryFactory(module, clientProvider);
  }

  public static BroadcastRepository provideBroadcastRepository(PresenterModule module, retrofit2.Retrofit client) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // callers never receive a null repository.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBroadcastRepository(client));
  }

  @Override
  public BroadcastRepository get() {
    return provideBroadcastRepository(module, clientProvider.get());
  }
}
