/*
 * Dagger subcomponent injecting InvoicePickerActivity; its nested factory turns the given activity
 * into the injector for it.
 */
package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.invoice.invoicepicker.InvoicePickerActivity;

@dagger.Subcomponent
public interface InvoicePickerSubcomponent extends AndroidInjector<InvoicePickerActivity> {
    @dagger.Subcomponent.Factory
    interface InvoicePickerSubcomponentBuilder extends AndroidInjector.Factory<InvoicePickerActivity> {

    }
}
