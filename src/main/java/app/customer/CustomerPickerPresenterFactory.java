package app.customer;

import customerapi.CustomerApi;
import gk.e_2;
import um.a_2;

public final class CustomerPickerPresenterFactory implements e_2<CustomerPickerViewModel> {
    private final a_2<CustomerApi> apiProvider;

    public CustomerPickerPresenterFactory(a_2<CustomerApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    /**
     * Each get() asks the provider for a CustomerApi and returns a new view model. Instances are
     * never reused.
     */
    @Override
    public CustomerPickerViewModel get() {
        return newInstance(apiProvider.get());
    }

    public static CustomerPickerPresenterFactory create(a_2<CustomerApi> apiProvider) {
        return new CustomerPickerPresenterFactory(apiProvider);
    }

    public static CustomerPickerViewModel newInstance(CustomerApi api) {
        return new CustomerPickerViewModel(api);
    }
}
