/*
 * Supplies AccountRepository instances to Dagger by taking a retrofit2.Retrofit and a
 * ConfigManager from their providers and passing both to PresenterModule.provideAccountRepository.
 * get() resolves both providers on every call and caches nothing, so each call yields whatever the
 * module builds at that moment.
 */
package app.di4;

import account.AccountRepository;
import app.config2.ConfigManager;

public final class AccountRepositoryFactory implements dagger.internal.Factory<AccountRepository> {
  private final PresenterModule module;

  private final javax.inject.Provider<retrofit2.Retrofit> clientProvider;

  private final javax.inject.Provider<ConfigManager> configManagerProvider;

  public AccountRepositoryFactory(
      PresenterModule module,
      javax.inject.Provider<retrofit2.Retrofit> clientProvider,
      javax.inject.Provider<ConfigManager> configManagerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.configManagerProvider = configManagerProvider;
  }

  public static AccountRepositoryFactory create(
      PresenterModule module,
      javax.inject.Provider<retrofit2.Retrofit> clientProvider,
      javax.inject.Provider<ConfigManager> configManagerProvider) {
    return new AccountRepositoryFactory(module, clientProvider, configManagerProvider);
  }

  public static AccountRepository provideAccountRepository(PresenterModule module, retrofit2.Retrofit client, ConfigManager configManager) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // repository never reaches an injection site.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAccountRepository(client, configManager));
  }

  @Override
  public AccountRepository get() {
    return provideAccountRepository(module, clientProvider.get(), configManagerProvider.get());
  }
}
