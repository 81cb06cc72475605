package app.di4;

import zuper.features.invoice.newinvoice.NewInvoiceActivity;

/**
 * Injects NewInvoiceActivity members; Builder produces the injector for each instance.
 */
public interface NewInvoiceActivitySubcomponent extends dagger.android.AndroidInjector<NewInvoiceActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<NewInvoiceActivity> {}
}
