/*
 * Dagger factory for ContractPickerViewModel that resolves its ContractRepository provider on
 * every get() and passes the result to newInstance(); create() only wraps the provider.
 */
package app.di.contracts;

import app.contract.ContractRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a new ContractPickerViewModel on each get(), built from one ContractRepository.
 */
public final class ContractPickerProvider implements Factory<ContractPickerViewModel> {
  private final Provider<ContractRepository> provider;

  public ContractPickerProvider(Provider<ContractRepository> provider) {
    this.provider = provider;
  }

  public static ContractPickerProvider create(Provider<ContractRepository> provider) {
    return new ContractPickerProvider(provider);
  }

  /**
   * Usable without any provider when a ContractRepository is already available.
   */
  public static ContractPickerViewModel newInstance(ContractRepository contractRepository) {
    return new ContractPickerViewModel(contractRepository);
  }

  @Override
  public ContractPickerViewModel get() {
    return newInstance(provider.get());
  }
}
