package app.di4;

import customerapi.CustomerApi;
import et.t_2;
import gk.e_2;
import gk.j_2;
import um.a_2;

/**
 * Supplies CustomerApi through PresenterModule.provideFourthPresenter.
 */
public final class ApiServiceAFactory implements e_2<CustomerApi> {
  private final PresenterModule module;

  private final a_2<t_2> retrofitProvider;

  public ApiServiceAFactory(PresenterModule module, a_2<t_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomerApi get() {
    // Reads the retrofit provider on every call; this class caches nothing.
    return proxyProvideServiceA(module, retrofitProvider.get());
  }

  public static ApiServiceAFactory create(PresenterModule module,
      a_2<t_2> retrofitProvider) {
    return new ApiServiceAFactory(module, retrofitProvider);
  }

  /**
   * Static, so a CustomerApi can be built from a module and t_2 without a factory.
   */
  public static CustomerApi proxyProvideServiceA(PresenterModule instance, t_2 retrofit) {
    return j_2.f(instance.provideFourthPresenter(retrofit));
  }
}
