package app.di4;

import et.t_2;
import gk.e_2;
import gk.j_2;
import history.HistoryRepository;
import um.a_2;

/**
 * Supplies HistoryRepository through PresenterModule.provideFifthPresenter.
 */
public final class ApiServiceBFactory implements e_2<HistoryRepository> {
  private final PresenterModule module;

  private final a_2<t_2> retrofitProvider;

  public ApiServiceBFactory(PresenterModule module, a_2<t_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HistoryRepository get() {
    // Reads the retrofit provider on every call; nothing is cached here.
    return proxyProvideServiceB(module, retrofitProvider.get());
  }

  public static ApiServiceBFactory create(PresenterModule module,
      a_2<t_2> retrofitProvider) {
    return new ApiServiceBFactory(module, retrofitProvider);
  }

  /**
   * Static entry point, usable with an existing module and t_2 without building a factory.
   */
  public static HistoryRepository proxyProvideServiceB(PresenterModule instance, t_2 retrofit) {
    return j_2.f(instance.provideFifthPresenter(retrofit));
  }
}
