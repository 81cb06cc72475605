/*
 * Dagger provider factory that builds a BulkAssignViewModel from a TeamRepository provider and a
 * JobService provider. Each get call asks both providers for a value and constructs a new
 * ViewModel, so no instance is cached here; provideNewInstance offers the same construction to
 * callers that already hold both dependencies.
 */
package app.bulkassign;

import app.job3.JobService;

import team.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BulkAssignViewModelFactory implements Factory<BulkAssignViewModel> {
    private final Provider<TeamRepository> contractsRepositoryProvider;

    private final Provider<JobService> assignRepositoryProvider;

    public BulkAssignViewModelFactory(final Provider<TeamRepository> contractsRepositoryProvider,
                                      final Provider<JobService> assignRepositoryProvider) {
        this.contractsRepositoryProvider = contractsRepositoryProvider;
        this.assignRepositoryProvider = assignRepositoryProvider;
    }

    public static BulkAssignViewModelFactory create(
            final Provider<TeamRepository> contractsRepositoryProvider,
            final Provider<JobService> assignRepositoryProvider) {
        return new BulkAssignViewModelFactory(contractsRepositoryProvider, assignRepositoryProvider);
    }

    public static BulkAssignViewModel provideNewInstance(
            final TeamRepository contractsRepository,
            final JobService assignRepository) {
        return new BulkAssignViewModel(contractsRepository, assignRepository);
    }

    @Override
    public BulkAssignViewModel get() {
        // Values are passed in constructor order: the TeamRepository first, the JobService second.
        return provideNewInstance(this.contractsRepositoryProvider.get(),this.assignRepositoryProvider.get());
    }
}
