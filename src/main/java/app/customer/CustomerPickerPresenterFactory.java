/*
 * Produces CustomerPickerViewModel instances, each built around a CustomerApi that get resolves
 * from the provider at call time. create and newInstance give static entry points for the factory
 * and the view model.
 */
package app.customer;

import customerapi.CustomerApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CustomerPickerPresenterFactory implements Factory<CustomerPickerViewModel> {
    private final Provider<CustomerApi> apiProvider;

    public CustomerPickerPresenterFactory(Provider<CustomerApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public CustomerPickerViewModel get() {
        return newInstance(apiProvider.get());
    }

    public static CustomerPickerPresenterFactory create(Provider<CustomerApi> apiProvider) {
        return new CustomerPickerPresenterFactory(apiProvider);
    }

    public static CustomerPickerViewModel newInstance(CustomerApi api) {
        return new CustomerPickerViewModel(api);
    }
}
