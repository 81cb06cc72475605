/*
 * Dagger factory that builds JobListViewModel from two providers, an ApiService for job lists and
 * a JobService for job details. Each get() resolves both providers and returns a new view model,
 * so nothing is cached, and each new instance sets up its own search stream in its constructor.
 * The static create and newInstance helpers serve callers that hold providers or already-resolved
 * services.
 */
package app.viewmodel2;

import app.job3.JobService;

import api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobListViewModelFactory implements Factory<JobListViewModel> {
    private final Provider<ApiService> repositoryProvider;

    private final Provider<JobService> detailRepositoryProvider;

    public JobListViewModelFactory(
            Provider<ApiService> repositoryProvider,
            Provider<JobService> detailRepositoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.detailRepositoryProvider = detailRepositoryProvider;
    }

    public static JobListViewModelFactory create(
            Provider<ApiService> repositoryProvider,
            Provider<JobService> detailRepositoryProvider) {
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
        // Arguments are passed positionally, list repository first, detail service second,
        // matching the constructor.
        return new JobListViewModel(
                repositoryProvider.get(),
                detailRepositoryProvider.get());
    }
}
