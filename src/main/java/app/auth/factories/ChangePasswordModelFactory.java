/*
 * Builds a ContractDetailViewModel for Dagger. get() takes one ContractRepository and one
 * JobService from the two stored providers and passes them, in that order, to newInstance, which
 * calls the view model constructor.
 */
package app.auth.factories;

import app.contract.ContractRepository;
import app.job3.JobService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordModelFactory implements Factory<ContractDetailViewModel> {

    /**
     * Despite its name, this provider supplies the ContractRepository, which becomes the first
     * constructor argument of the view model.
     */
    private final Provider<ContractRepository> presenterProvider;

    private final Provider<JobService> repositoryProvider;

    public ChangePasswordModelFactory(final Provider<ContractRepository> presenterProvider, final Provider<JobService> repositoryProvider) {
        this.presenterProvider = presenterProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static ChangePasswordModelFactory create(final Provider<ContractRepository> presenterProvider, final Provider<JobService> repositoryProvider) {
        return new ChangePasswordModelFactory(presenterProvider, repositoryProvider);
    }

    public static ContractDetailViewModel newInstance(final ContractRepository contractsRepository, final JobService contractService) {
        return new ContractDetailViewModel(contractsRepository, contractService);
    }

    @Override
    public ContractDetailViewModel get() {
        // Both providers are asked again on every call, so each get() builds a new view model;
        // whether the dependencies are shared depends on how the providers are scoped.
        return newInstance(this.presenterProvider.get(), this.repositoryProvider.get());
    }
}
