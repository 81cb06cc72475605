package app.di4;

import et.t_2;
import gk.e_2;
import gk.j_2;
import app.job3.JobService;
import um.a_2;

/**
 * Supplies JobService through PresenterModule.provideEighthPresenter; ServiceFactoryC consumes it.
 */
public final class ApiServiceEFactory implements e_2<JobService> {
  private final PresenterModule module;

  private final a_2<t_2> retrofitProvider;

  public ApiServiceEFactory(PresenterModule module, a_2<t_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public JobService get() {
    // Reads the retrofit provider on every call; this class caches nothing.
    return proxyProvideServiceE(module, retrofitProvider.get());
  }

  public static ApiServiceEFactory create(PresenterModule module,
      a_2<t_2> retrofitProvider) {
    return new ApiServiceEFactory(module, retrofitProvider);
  }

  public static JobService proxyProvideServiceE(PresenterModule instance, t_2 retrofit) {
    return j_2.f(instance.provideEighthPresenter(retrofit));
  }
}
