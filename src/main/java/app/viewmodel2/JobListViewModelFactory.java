package app.viewmodel2;

import app.job3.JobService;

import api.ApiService;

import gk.e_2;

import um.a_2;

/**
 * Each get builds a new view model. ApiService serves the list and search, and JobService serves
 * job detail.
 */
public final class JobListViewModelFactory implements e_2<JobListViewModel> {
    private final a_2<ApiService> repositoryProvider;

    private final a_2<JobService> detailRepositoryProvider;

    public JobListViewModelFactory(
            a_2<ApiService> repositoryProvider,
            a_2<JobService> detailRepositoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.detailRepositoryProvider = detailRepositoryProvider;
    }

    public static JobListViewModelFactory create(
            a_2<ApiService> repositoryProvider,
            a_2<JobService> detailRepositoryProvider) {
        return new JobListViewModelFactory(repositoryProvider, detailRepositoryProvider);
    }

    /**
     * Proxies {@link JobListViewModel#JobListViewModel(ApiService, JobService)}.
     */
    public static JobListViewModel newInstance(ApiService repository, JobService jobService) {
        return new JobListViewModel(repository, jobService);
    }

    @Override
    public JobListViewModel get() {
        // Arguments must stay in constructor order: ApiService, then JobService.
        return new JobListViewModel(
                repositoryProvider.get(),
                detailRepositoryProvider.get());
    }
}
