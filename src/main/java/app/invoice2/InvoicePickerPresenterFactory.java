package app.invoice2;

import app.data.repo.EstimateApi;
import gk.e_2;
import um.a_2;

public final class InvoicePickerPresenterFactory implements e_2<InvoicePickerViewModel> {
    private final a_2<EstimateApi> apiProvider;

    public InvoicePickerPresenterFactory(a_2<EstimateApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    /**
     * Each get() asks the provider for an EstimateApi and returns a new view model. Instances are
     * never reused.
     */
    @Override
    public InvoicePickerViewModel get() {
        return newInstance(apiProvider.get());
    }

    public static InvoicePickerPresenterFactory create(a_2<EstimateApi> apiProvider) {
        return new InvoicePickerPresenterFactory(apiProvider);
    }

    public static InvoicePickerViewModel newInstance(EstimateApi api) {
        return new InvoicePickerViewModel(api);
    }
}
