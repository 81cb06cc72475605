/*
 * Supplies an ExoPlayer SimpleCache from AppModule.provideMediaCache, given a Context taken from
 * the injected provider. get() routes through the static proxy, which can also be called directly
 * with a module and Context.
 */
package app.di4;

import android.content.Context;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VideoCacheFactory implements Factory<SimpleCache> {
  private final AppModule module;

  private final Provider<Context> provider;

  public VideoCacheFactory(AppModule module, Provider<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SimpleCache get() {
    // The Context is fetched on every get(); whether the same SimpleCache comes back depends on the
    // module.
    return proxyProvideVideoCache(module, provider.get());
  }

  public static VideoCacheFactory create(AppModule module,
      Provider<Context> provider) {
    return new VideoCacheFactory(module, provider);
  }

  public static SimpleCache proxyProvideVideoCache(AppModule instance,
      Context context) {
    // checkNotNull throws a NullPointerException if provideMediaCache returns null, so no null
    // cache reaches its users.
    return Preconditions.checkNotNull(instance.provideMediaCache(context));
  }
}
