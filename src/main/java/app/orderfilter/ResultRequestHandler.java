package app.orderfilter;

import gk.f_2;

import state.ReviewState;

import um.a_2;

import ui.base.AssistedViewModelFactory;

import ui.base.BaseViewModel;

public final class ResultRequestHandler implements AssistedViewModelFactory {

    private final ResultFactory factory;

    ResultRequestHandler(ResultFactory factory) {
        this.factory = factory;
    }

    /**
     * Wraps a new handler around factory and returns it as a provider of Object.
     */
    public static a_2<Object> asProvider(ResultFactory factory) {
        return f_2.a(new ResultRequestHandler(factory));
    }

    @Override
    public BaseViewModel createViewModel(ReviewState state) {
        // The cast throws ClassCastException when state is not a QueryFilter. Only QueryFilter
        // states may reach this handler.
        return createResult((QueryFilter) state);
    }

    public OrderFilterViewModel createResult(QueryFilter state) {
        return factory.build(state);
    }
}
