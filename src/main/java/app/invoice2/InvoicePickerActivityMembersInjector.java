package app.invoice2;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import zuper.features.invoice.invoicepicker.InvoicePickerActivity;

public final class InvoicePickerActivityMembersInjector implements MembersInjector<InvoicePickerActivity> {
    /**
     * Assigns the factory to the activity's viewModelFactory field and replaces any earlier value.
     */
    public static void injectViewModelFactory(InvoicePickerActivity instance, ViewModelProvider.Factory
            viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
