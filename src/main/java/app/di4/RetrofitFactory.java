package app.di4;

import et.t_2;
import gk.e_2;
import gk.j_2;
import okhttp3.OkHttpClient;
import um.a_2;

/**
 * Builds the t_2 that every ApiService factory and RepositoryFactoryA take as their retrofit
 * input.
 */
public final class RetrofitFactory implements e_2<t_2> {
  private final AppModule module;

  private final a_2<OkHttpClient> clientProvider;

  private final a_2<String> baseUrlProvider;

  public RetrofitFactory(AppModule module, a_2<OkHttpClient> clientProvider,
      a_2<String> baseUrlProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public t_2 get() {
    // Resolves the client and the base URL string on each call, so each t_2 is built with whatever
    // those providers return at that moment.
    return proxyProvideRetrofit(module, clientProvider.get(), baseUrlProvider.get());
  }

  public static RetrofitFactory create(AppModule module, a_2<OkHttpClient> clientProvider,
      a_2<String> baseUrlProvider) {
    return new RetrofitFactory(module, clientProvider, baseUrlProvider);
  }

  public static t_2 proxyProvideRetrofit(AppModule instance, OkHttpClient client,
      String baseUrl) {
    return j_2.f(instance.provideRetrofit(client, baseUrl));
  }
}
