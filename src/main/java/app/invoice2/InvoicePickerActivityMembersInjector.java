/*
 * Injects the view model factory into an InvoicePickerActivity. injectMembers resolves a
 * ViewModelProvider.Factory from the provider at call time and hands it to the static
 * injectViewModelFactory, which stores it in the activity's viewModelFactory field. create returns
 * the injector typed as a MembersInjector.
 */
package app.invoice2;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import zuper.features.invoice.invoicepicker.InvoicePickerActivity;

public final class InvoicePickerActivityMembersInjector implements MembersInjector<InvoicePickerActivity> {
    private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public InvoicePickerActivityMembersInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<InvoicePickerActivity> create(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new InvoicePickerActivityMembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(InvoicePickerActivity instance) {
        // The provider runs on each injection, so every activity gets whatever the provider
        // returns at that moment.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(InvoicePickerActivity instance, ViewModelProvider.Factory
            viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
