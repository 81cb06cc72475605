package app.di4;

import gk.e_2;
import gk.j_2;

/**
 * Takes no providers and keeps no instance, so each get() calls provideGson() again.
 */
public final class GsonFactory implements e_2<com.google.gson.e_2> {
  private final AppModule module;

  public GsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public com.google.gson.e_2 get() {
    return proxyProvideGson(module);
  }

  public static GsonFactory create(AppModule module) {
    return new GsonFactory(module);
  }

  public static com.google.gson.e_2 proxyProvideGson(AppModule instance) {
    return j_2.f(instance.provideGson());
  }
}
