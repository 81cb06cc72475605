/*
 * get() asks the Retrofit provider for an instance and forwards it, with the held PresenterModule,
 * to the static helper, which calls the module and rejects a null result.
 */
package app.di4;

import customerapi.CustomerApi;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies CustomerApi through PresenterModule.provideCustomerApi.
 */
public final class CustomerApiFactory implements Factory<CustomerApi> {
  private final PresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CustomerApiFactory(PresenterModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomerApi get() {
    // A Retrofit is fetched on every call and nothing is cached, so each get() reaches
    // provideCustomerApi again.
    return proxyProvideCustomerApi(module, retrofitProvider.get());
  }

  public static CustomerApiFactory create(PresenterModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CustomerApiFactory(module, retrofitProvider);
  }

  /**
   * Static, so a CustomerApi can be built from a module and Retrofit without a factory.
   */
  public static CustomerApi proxyProvideCustomerApi(PresenterModule instance, Retrofit retrofit) {
    // Throws a NullPointerException when provideCustomerApi returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerApi(retrofit));
  }
}
