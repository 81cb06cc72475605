/*
 * Dagger factory that builds a ScheduleViewModel from a JobService provider: get() takes a
 * JobService from the provider and hands it to newInstance, so every call constructs a new view
 * model.
 */
package app.filter;

import app.job3.JobService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<ScheduleViewModel> {
    private final Provider<JobService> provider;

    public RepositoryFactory(Provider<JobService> provider) {
        this.provider = provider;
    }

    public static RepositoryFactory create(Provider<JobService> provider) {
        return new RepositoryFactory(provider);
    }

    public static ScheduleViewModel newInstance(JobService jobService) {
        return new ScheduleViewModel(jobService);
    }

    @Override
    public ScheduleViewModel get() {
        return newInstance(provider.get());
    }
}
