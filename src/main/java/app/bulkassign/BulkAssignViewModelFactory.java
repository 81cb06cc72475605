package app.bulkassign;

import app.job3.JobService;

import team.TeamRepository;

import gk.e_2;

import um.a_2;

/**
 * Resolves both providers on each get() and builds a new BulkAssignViewModel. No instance is kept.
 */
public final class BulkAssignViewModelFactory implements e_2<BulkAssignViewModel> {
    private final a_2<TeamRepository> contractsRepositoryProvider;

    private final a_2<JobService> assignRepositoryProvider;

    public BulkAssignViewModelFactory(final a_2<TeamRepository> contractsRepositoryProvider,
                                      final a_2<JobService> assignRepositoryProvider) {
        this.contractsRepositoryProvider = contractsRepositoryProvider;
        this.assignRepositoryProvider = assignRepositoryProvider;
    }

    public static BulkAssignViewModelFactory create(
            final a_2<TeamRepository> contractsRepositoryProvider,
            final a_2<JobService> assignRepositoryProvider) {
        return new BulkAssignViewModelFactory(contractsRepositoryProvider, assignRepositoryProvider);
    }

    /**
     * Argument order must match the BulkAssignViewModel constructor: team repository first, then
     * job service.
     */
    public static BulkAssignViewModel provideNewInstance(
            final TeamRepository contractsRepository,
            final JobService assignRepository) {
        return new BulkAssignViewModel(contractsRepository, assignRepository);
    }

    @Override
    public BulkAssignViewModel get() {
        return provideNewInstance(this.contractsRepositoryProvider.get(),this.assignRepositoryProvider.get());
    }
}
