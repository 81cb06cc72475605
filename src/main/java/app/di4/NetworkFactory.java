/*
 * Supplies a StateSource from AppModule.provideAuthRepository, which takes no arguments, so the
 * module is this factory's only dependency and state.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.user2.StateSource;

public final class NetworkFactory implements Factory<StateSource> {
  private final AppModule module;

  public NetworkFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public StateSource get() {
    return proxyProvideNetwork(module);
  }

  public static NetworkFactory create(AppModule module) {
    return new NetworkFactory(module);
  }

  public static StateSource proxyProvideNetwork(AppModule instance) {
    // checkNotNull throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNull(instance.provideAuthRepository());
  }
}
