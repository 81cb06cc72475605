/*
 * Creates JobPreviewTemplateViewModel instances from a state supplied by the caller and a
 * JobService. The JobService is taken from the provider at each createUseCase call, not at
 * construction.
 */
package app.usecase;

import app.jobpreview.JobPreviewTemplateState;

import app.job3.JobService;

import javax.inject.Provider;

public final class UseCaseFactory {
    private final Provider<JobService> provider;

    public UseCaseFactory(Provider<JobService> provider2) {
        this.provider = provider2;
    }

    public static UseCaseFactory create(Provider<JobService> provider2) {
        return new UseCaseFactory(provider2);
    }

    public static JobPreviewTemplateViewModel newInstance(JobPreviewTemplateState state, JobService jobService) {
        return new JobPreviewTemplateViewModel(state, jobService);
    }

    /**
     * The state is not checked here. Whatever the caller passes, null included, goes straight into
     * the constructor.
     */
    public JobPreviewTemplateViewModel createUseCase(JobPreviewTemplateState state) {
        return newInstance(state, this.provider.get());
    }
}
