package app.di4;

import et.t_2;
import gk.e_2;
import gk.j_2;
import inventory.InventoryRepository;
import um.a_2;

/**
 * Supplies InventoryRepository through PresenterModule.provideSeventhPresenter.
 */
public final class ApiServiceDFactory implements e_2<InventoryRepository> {
  private final PresenterModule module;

  private final a_2<t_2> retrofitProvider;

  public ApiServiceDFactory(PresenterModule module, a_2<t_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public InventoryRepository get() {
    // Reads the retrofit provider on every call; this class caches nothing.
    return proxyProvideServiceD(module, retrofitProvider.get());
  }

  public static ApiServiceDFactory create(PresenterModule module,
      a_2<t_2> retrofitProvider) {
    return new ApiServiceDFactory(module, retrofitProvider);
  }

  /**
   * Static entry point, usable with an existing module and t_2 without building a factory.
   */
  public static InventoryRepository proxyProvideServiceD(PresenterModule instance,
      t_2 retrofit) {
    return j_2.f(instance.provideSeventhPresenter(retrofit));
  }
}
