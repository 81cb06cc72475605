package app.di4;

import app.broadcast.BroadcastRepository;

/**
 * Supplies BroadcastRepository through PresenterModule. Each get() fetches a client from
 * clientProvider and builds a new BroadcastRepositoryImpl.
 */
public final class BroadcastRepositoryFactory implements gk.e_2<BroadcastRepository> {
  private final PresenterModule module;

  private final um.a_2<et.t_2> clientProvider;

  public BroadcastRepositoryFactory(PresenterModule module, um.a_2<et.t_2> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static BroadcastRepositoryFactory create(PresenterModule module, um.a_2<et.t_2> clientProvider) {
    return new BroadcastRepositoryFactory(module, clientProvider);
  }

  public static BroadcastRepository provideBroadcastRepository(PresenterModule module, et.t_2 client) {
    return gk.j_2.f(module.provideBroadcastRepository(client));
  }

  @Override
  public BroadcastRepository get() {
    return provideBroadcastRepository(module, clientProvider.get());
  }
}
