package app.di4;

import android.content.Context;
import com.google.android.exoplayer2.upstream.cache.i_2;
import internal.Factory;
import internal.Preconditions;
import providers.Provider;

public final class VideoCacheFactory implements Factory<i_2> {
  private final AppModule module;

  private final Provider<Context> provider;

  public VideoCacheFactory(AppModule module, Provider<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public i_2 get() {
    // The Context is fetched on every get(); whether the same i_2 comes back depends on the
    // module.
    return proxyProvideVideoCache(module, provider.get());
  }

  public static VideoCacheFactory create(AppModule module,
      Provider<Context> provider) {
    return new VideoCacheFactory(module, provider);
  }

  /**
   * Static entry for callers holding module and context; null is rejected.
   */
  public static i_2 proxyProvideVideoCache(AppModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideMediaCache(context));
  }
}
