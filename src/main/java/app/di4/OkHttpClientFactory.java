package app.di4;

import android.content.Context;
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin;
import gk.e_2;
import gk.j_2;
import network.AuthInterceptor;
import network.ResolvingInterceptor;
import okhttp3.OkHttpClient;
import um.a_2;

/**
 * Builds the OkHttpClient from four inputs: a Context, the auth and resolving interceptors, and
 * the flipper plugin. Its product feeds RetrofitFactory, so everything built from t_2 depends on
 * it.
 */
public final class OkHttpClientFactory implements e_2<OkHttpClient> {
  private final AppModule module;

  private final a_2<Context> contextProvider;

  private final a_2<AuthInterceptor> authInterceptorProvider;

  private final a_2<ResolvingInterceptor> resolvingInterceptorProvider;

  private final a_2<NetworkFlipperPlugin> flipperPluginProvider;

  public OkHttpClientFactory(AppModule module, a_2<Context> contextProvider,
      a_2<AuthInterceptor> authInterceptorProvider,
      a_2<ResolvingInterceptor> resolvingInterceptorProvider,
      a_2<NetworkFlipperPlugin> flipperPluginProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.resolvingInterceptorProvider = resolvingInterceptorProvider;
    this.flipperPluginProvider = flipperPluginProvider;
  }

  @Override
  public OkHttpClient get() {
    // All four providers are resolved, in parameter order, on every call. The client is rebuilt
    // each time unless the caller reuses the result.
    return proxyProvideOkHttpClient(module, contextProvider.get(), authInterceptorProvider.get(), resolvingInterceptorProvider.get(), flipperPluginProvider.get());
  }

  public static OkHttpClientFactory create(AppModule module, a_2<Context> contextProvider,
      a_2<AuthInterceptor> authInterceptorProvider,
      a_2<ResolvingInterceptor> resolvingInterceptorProvider,
      a_2<NetworkFlipperPlugin> flipperPluginProvider) {
    return new OkHttpClientFactory(module, contextProvider, authInterceptorProvider, resolvingInterceptorProvider, flipperPluginProvider);
  }

  /**
   * The two interceptors are passed to provideOkHttpClient as separate arguments. How they are
   * ordered on the client is decided by that method.
   */
  public static OkHttpClient proxyProvideOkHttpClient(AppModule instance, Context context,
      AuthInterceptor authInterceptor, ResolvingInterceptor resolvingInterceptor,
      NetworkFlipperPlugin flipperPlugin) {
    return j_2.f(instance.provideOkHttpClient(context, authInterceptor, resolvingInterceptor, flipperPlugin));
  }
}
