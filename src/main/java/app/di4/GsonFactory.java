/*
 * Dagger factory that supplies a Gson from AppModule.provideGson, which needs no other dependency.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<com.google.gson.Gson> {
  private final AppModule module;

  public GsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public com.google.gson.Gson get() {
    return proxyProvideGson(module);
  }

  public static GsonFactory create(AppModule module) {
    return new GsonFactory(module);
  }

  /**
   * Called on every get() with no caching; a null from provideGson throws a NullPointerException.
   */
  public static com.google.gson.Gson proxyProvideGson(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
