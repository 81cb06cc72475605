/*
 * Wraps an OrderFilterState in a new OrderFilterViewModel; create, createResult and build each
 * return a fresh object per call.
 */
package app.orderfilter;

public final class ResultFactory {

    public static ResultFactory create() {
        return new ResultFactory();
    }

    public static OrderFilterViewModel createResult(OrderFilterState state) {
        return new OrderFilterViewModel(state);
    }

    public OrderFilterViewModel build(OrderFilterState state) {
        return createResult(state);
    }
}
