/*
 * Builds an InvoicePickerViewModel from an EstimateApi that get resolves from its provider on each
 * call, so every get returns a new view model. newInstance skips the provider when an EstimateApi
 * is already at hand.
 */
package app.invoice2;

import app.data.repo.EstimateApi;
import picker.InvoicePickerViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class InvoicePickerPresenterFactory implements Factory<InvoicePickerViewModel> {
    private final Provider<EstimateApi> apiProvider;

    public InvoicePickerPresenterFactory(Provider<EstimateApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public InvoicePickerViewModel get() {
        return newInstance(apiProvider.get());
    }

    public static InvoicePickerPresenterFactory create(Provider<EstimateApi> apiProvider) {
        return new InvoicePickerPresenterFactory(apiProvider);
    }

    public static InvoicePickerViewModel newInstance(EstimateApi api) {
        return new InvoicePickerViewModel(api);
    }
}
