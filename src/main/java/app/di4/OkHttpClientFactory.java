/*
 * get() resolves the Context, AuthInterceptor, ResolvingInterceptor and NetworkFlipperPlugin
 * providers in that order and passes the results with the held AppModule to the static helper,
 * which calls provideOkHttpClient and rejects a null client. The constructor and create() only
 * store providers, and nothing is cached, so each get() goes back to the module with that call's
 * inputs.
 */
package app.di4;

import android.content.Context;
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import network.AuthInterceptor;
import network.ResolvingInterceptor;
import okhttp3.OkHttpClient;
import javax.inject.Provider;

/**
 * Builds the OkHttpClient from four inputs: a Context, the auth and resolving interceptors, and
 * the flipper plugin. Its product feeds RetrofitFactory, so everything built from that Retrofit
 * depends on it.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * How this and the resolving interceptor are attached to the client is decided inside
   * provideOkHttpClient; this class only passes them through.
   */
  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<ResolvingInterceptor> resolvingInterceptorProvider;

  private final Provider<NetworkFlipperPlugin> flipperPluginProvider;

  public OkHttpClientFactory(AppModule module, Provider<Context> contextProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<ResolvingInterceptor> resolvingInterceptorProvider,
      Provider<NetworkFlipperPlugin> flipperPluginProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.resolvingInterceptorProvider = resolvingInterceptorProvider;
    this.flipperPluginProvider = flipperPluginProvider;
  }

  @Override
  public OkHttpClient get() {
    // If a provider throws, providers later in the argument list are not called and no client is
    // built.
    return proxyProvideOkHttpClient(module, contextProvider.get(), authInterceptorProvider.get(), resolvingInterceptorProvider.get(), flipperPluginProvider.get());
  }

  public static OkHttpClientFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<ResolvingInterceptor> resolvingInterceptorProvider,
      Provider<NetworkFlipperPlugin> flipperPluginProvider) {
    return new OkHttpClientFactory(module, contextProvider, authInterceptorProvider, resolvingInterceptorProvider, flipperPluginProvider);
  }

  /**
   * Values are forwarded unchanged; a null from provideOkHttpClient becomes a
   * NullPointerException.
   */
  public static OkHttpClient proxyProvideOkHttpClient(AppModule instance, Context context,
      AuthInterceptor authInterceptor, ResolvingInterceptor resolvingInterceptor,
      NetworkFlipperPlugin flipperPlugin) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(context, authInterceptor, resolvingInterceptor, flipperPlugin));
  }
}
