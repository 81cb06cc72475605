package app.di4;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import javax.inject.Provider;

/**
 * Builds the Retrofit that every ApiService factory and UploadQueueFactory take as their retrofit
 * input.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<String> baseUrlProvider;

  public RetrofitFactory(AppModule module, Provider<OkHttpClient> clientProvider,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    // Resolves the client and the base URL string on each call, so each Retrofit is built with whatever
    // those providers return at that moment.
    return proxyProvideRetrofit(module, clientProvider.get(), baseUrlProvider.get());
  }

  public static RetrofitFactory create(AppModule module, Provider<OkHttpClient> clientProvider,
      Provider<String> baseUrlProvider) {
    return new RetrofitFactory(module, clientProvider, baseUrlProvider);
  }

  public static Retrofit proxyProvideRetrofit(AppModule instance, OkHttpClient client,
      String baseUrl) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(client, baseUrl));
  }
}
