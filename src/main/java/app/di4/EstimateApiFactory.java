/*
 * get() fetches a Retrofit from its provider and hands it, together with the held PresenterModule,
 * to the static helper, which calls provideEstimateApi and rejects a null result.
 */
package app.di4;

import app.data.repo.EstimateApi;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies EstimateApi through PresenterModule.provideEstimateApi.
 */
public final class EstimateApiFactory implements Factory<EstimateApi> {
  private final PresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  public EstimateApiFactory(PresenterModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EstimateApi get() {
    // Nothing is cached, so every call resolves the Retrofit again and asks the module again.
    return proxyProvideEstimateApi(module, retrofitProvider.get());
  }

  public static EstimateApiFactory create(PresenterModule module,
      Provider<Retrofit> retrofitProvider) {
    return new EstimateApiFactory(module, retrofitProvider);
  }

  /**
   * Static, so an EstimateApi can be built from a module and Retrofit without a factory.
   */
  public static EstimateApi proxyProvideEstimateApi(PresenterModule instance, Retrofit retrofit) {
    // A null from provideEstimateApi is rethrown as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEstimateApi(retrofit));
  }
}
