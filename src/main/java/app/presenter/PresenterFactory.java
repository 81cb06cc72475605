/*
 * Builds a ContractsListingViewModel from a ContractsViewState supplied by the caller and a
 * ContractRepository taken from the provider. create wraps the constructor, and newInstance builds
 * one from values already at hand.
 */
package app.presenter;

import app.contract.ContractRepository;

import javax.inject.Provider;

public final class PresenterFactory {

  private final Provider<ContractRepository> repositoryProvider;

  public PresenterFactory(Provider<ContractRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static PresenterFactory create(Provider<ContractRepository> repositoryProvider) {
    return new PresenterFactory(repositoryProvider);
  }

  public static ContractsListingViewModel newInstance(ContractsViewState expenseArgs, ContractRepository repository) {
    return new ContractsListingViewModel(expenseArgs, repository);
  }

  public ContractsListingViewModel createPresenter(ContractsViewState expenseArgs) {
    // Each call reads the repository provider once and returns a new view model.
    return newInstance(expenseArgs, repositoryProvider.get());
  }
}
