package app.usecase;

import app.jobpreview.JobPreviewTemplateState;

import app.state.ReviewState;

import ui.base.AssistedViewModelFactory;

import ui.base.BaseViewModel;

import um.a_2;

/**
 * Adapts UseCaseFactory to the generic AssistedViewModelFactory interface.
 */
public final class UseCaseAdapter implements AssistedViewModelFactory {
    private final UseCaseFactory factory;

    UseCaseAdapter(UseCaseFactory factory2) {
        this.factory = factory2;
    }

    public static a_2<Object> create(UseCaseFactory factory2) {
        return gk.f_2.a(new UseCaseAdapter(factory2));
    }

    @Override
    public BaseViewModel createViewModel(ReviewState state) {
        return execute((JobPreviewTemplateState) state);
    }

    public JobPreviewTemplateViewModel execute(JobPreviewTemplateState state) {
        return this.factory.createUseCase(state);
    }
}
