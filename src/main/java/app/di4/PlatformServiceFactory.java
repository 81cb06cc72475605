package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

/**
 * Supplies the app scope from AppModule; a null result from provideCoroutineScope is rejected rather
 * than handed to callers.
 */
public final class PlatformServiceFactory implements Factory<CoroutineScope> {
  private final AppModule module;

  public PlatformServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return proxyProvideService(module);
  }

  public static PlatformServiceFactory create(AppModule module) {
    return new PlatformServiceFactory(module);
  }

  public static CoroutineScope proxyProvideService(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideCoroutineScope());
  }
}
