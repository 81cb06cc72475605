/*
 * Creates JobListViewModel for Dagger from a JobService provider and a RemoteApi provider. Each
 * get call draws fresh values from both and calls the constructor through newInstance.
 */
package app.jobs3;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.job3.JobService;
import app.upload3.RemoteApi;

public final class JobListViewModelFactory implements Factory<JobListViewModel> {
    private final Provider<RemoteApi> featureRepositoryProvider;
    private final Provider<JobService> repositoryProvider;

    /**
     * Takes the JobService provider first and the RemoteApi provider second, matching the view
     * model's constructor order rather than the field declaration order.
     */
    public JobListViewModelFactory(Provider<JobService> provider, Provider<RemoteApi> provider2) {
        repositoryProvider = provider;
        featureRepositoryProvider = provider2;
    }

    public static JobListViewModelFactory create(Provider<JobService> provider, Provider<RemoteApi> provider2) {
        return new JobListViewModelFactory(provider, provider2);
    }

    /**
     * Lets callers that already hold both dependencies build the view model without providers.
     */
    public static JobListViewModel newInstance(JobService jobService, RemoteApi remoteApi) {
        return new JobListViewModel(jobService, remoteApi);
    }

    @Override
    public JobListViewModel get() {
        return newInstance(repositoryProvider.get(), featureRepositoryProvider.get());
    }
}
