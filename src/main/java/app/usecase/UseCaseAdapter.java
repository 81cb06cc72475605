/*
 * Adapts UseCaseFactory to the AssistedViewModelFactory interface. createViewModel casts the
 * generic MavericksState to JobPreviewTemplateState and forwards it through execute to
 * createUseCase.
 */
package app.usecase;

import app.jobpreview.JobPreviewTemplateState;

import com.airbnb.mvrx.MavericksState;

import ui.base.AssistedViewModelFactory;

import ui.base.BaseViewModel;

import javax.inject.Provider;

public final class UseCaseAdapter implements AssistedViewModelFactory {
    private final UseCaseFactory factory;

    UseCaseAdapter(UseCaseFactory factory2) {
        this.factory = factory2;
    }

    public static Provider<Object> create(UseCaseFactory factory2) {
        // InstanceFactory wraps this single adapter, so the returned provider hands back the same
        // object every time.
        return dagger.internal.InstanceFactory.create(new UseCaseAdapter(factory2));
    }

    @Override
    public BaseViewModel createViewModel(MavericksState state) {
        // A state of any other type throws ClassCastException here.
        return execute((JobPreviewTemplateState) state);
    }

    public JobPreviewTemplateViewModel execute(JobPreviewTemplateState state) {
        return this.factory.createUseCase(state);
    }
}
