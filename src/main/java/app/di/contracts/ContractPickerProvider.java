package app.di.contracts;

import app.contract.ContractRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a new CustomerDetailViewModel on each get(), built from one ContractRepository.
 */
public final class ContractPickerProvider implements Factory<CustomerDetailViewModel> {
  private final Provider<ContractRepository> provider;

  public ContractPickerProvider(Provider<ContractRepository> provider) {
    this.provider = provider;
  }

  public static ContractPickerProvider create(Provider<ContractRepository> provider) {
    return new ContractPickerProvider(provider);
  }

  public static CustomerDetailViewModel newInstance(ContractRepository contractRepository) {
    return new CustomerDetailViewModel(contractRepository);
  }

  @Override
  public CustomerDetailViewModel get() {
    // The repository provider is asked anew on every call.
    return newInstance(provider.get());
  }
}
