package app.di4;

import app.data.repo.EstimateApi;
import et.t_2;
import gk.e_2;
import gk.j_2;
import um.a_2;

/**
 * Supplies EstimateApi through PresenterModule.provideSixthPresenter.
 */
public final class ApiServiceCFactory implements e_2<EstimateApi> {
  private final PresenterModule module;

  private final a_2<t_2> retrofitProvider;

  public ApiServiceCFactory(PresenterModule module, a_2<t_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EstimateApi get() {
    // Reads the retrofit provider on every call; this class caches nothing.
    return proxyProvideServiceC(module, retrofitProvider.get());
  }

  public static ApiServiceCFactory create(PresenterModule module,
      a_2<t_2> retrofitProvider) {
    return new ApiServiceCFactory(module, retrofitProvider);
  }

  /**
   * Static, so an EstimateApi can be built from a module and t_2 without a factory.
   */
  public static EstimateApi proxyProvideServiceC(PresenterModule instance, t_2 retrofit) {
    return j_2.f(instance.provideSixthPresenter(retrofit));
  }
}
