/*
 * Bridges the AssistedViewModelFactory interface to ResultFactory: createViewModel narrows the
 * state and passes it through createResult to build, which yields a new OrderFilterViewModel.
 */
package app.orderfilter;

import dagger.internal.InstanceFactory;

import com.airbnb.mvrx.MavericksState;

import javax.inject.Provider;

import ui.base.AssistedViewModelFactory;

import ui.base.BaseViewModel;

public final class ResultRequestHandler implements AssistedViewModelFactory {

    private final ResultFactory factory;

    ResultRequestHandler(ResultFactory factory) {
        this.factory = factory;
    }

    /**
     * InstanceFactory holds the one handler built here, so every get on the returned Provider
     * yields that same object.
     */
    public static Provider<Object> asProvider(ResultFactory factory) {
        return InstanceFactory.create(new ResultRequestHandler(factory));
    }

    @Override
    public BaseViewModel createViewModel(MavericksState state) {
        // The cast throws ClassCastException when state is not a OrderFilterState. Only OrderFilterState
        // states may reach this handler.
        return createResult((OrderFilterState) state);
    }

    public OrderFilterViewModel createResult(OrderFilterState state) {
        return factory.build(state);
    }
}
