package app.invoice2;

import androidx.lifecycle.ViewModelProvider;
import dk.b_2;
import zuper.features.invoice.invoicepicker.InvoicePickerActivity;

public final class InvoicePickerActivityMembersInjector implements b_2<InvoicePickerActivity> {
    /**
     * Assigns the factory to the activity's viewModelFactory field and replaces any earlier value.
     */
    public static void injectViewModelFactory(InvoicePickerActivity instance, ViewModelProvider.Factory
            viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
