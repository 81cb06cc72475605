/*
 * Supplies the ApiService by giving a Retrofit from the provider to
 * PresenterModule.provideApiService. The only state is the module and provider fixed at
 * construction, and get() just routes through the static proxy.
 */
package app.di4;

import api.ApiService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ClientFactory implements Factory<ApiService> {
  private final PresenterModule module;

  private final Provider<Retrofit> provider;

  public ClientFactory(PresenterModule module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ApiService get() {
    // Each get() reads the Retrofit provider again and calls the module again; reuse depends on
    // them.
    return proxyProvideClient(module, provider.get());
  }

  public static ClientFactory create(PresenterModule module,
      Provider<Retrofit> provider) {
    return new ClientFactory(module, provider);
  }

  public static ApiService proxyProvideClient(PresenterModule instance,
      Retrofit restClient) {
    // checkNotNull throws a NullPointerException when the module yields null, so injection fails
    // early.
    return Preconditions.checkNotNull(instance.provideApiService(restClient));
  }
}
