package app.di4;

import account.AccountRepository;
import app.config2.ConfigManager;

/**
 * Supplies AccountRepository through PresenterModule. It needs both a client and a ConfigManager,
 * each fetched from its own provider on every get().
 */
public final class AccountRepositoryFactory implements gk.e_2<AccountRepository> {
  private final PresenterModule module;

  private final um.a_2<et.t_2> clientProvider;

  private final um.a_2<ConfigManager> configManagerProvider;

  public AccountRepositoryFactory(
      PresenterModule module,
      um.a_2<et.t_2> clientProvider,
      um.a_2<ConfigManager> configManagerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.configManagerProvider = configManagerProvider;
  }

  public static AccountRepositoryFactory create(
      PresenterModule module,
      um.a_2<et.t_2> clientProvider,
      um.a_2<ConfigManager> configManagerProvider) {
    return new AccountRepositoryFactory(module, clientProvider, configManagerProvider);
  }

  public static AccountRepository provideAccountRepository(PresenterModule module, et.t_2 client, ConfigManager configManager) {
    return gk.j_2.f(module.provideAccountRepository(client, configManager));
  }

  @Override
  public AccountRepository get() {
    // Argument order must match provideAccountRepository: client first, then the config manager.
    return provideAccountRepository(module, clientProvider.get(), configManagerProvider.get());
  }
}
