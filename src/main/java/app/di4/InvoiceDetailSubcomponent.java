package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.invoice.invoicedetail.InvoiceDetailActivity;

/**
 * Dagger-android injector for InvoiceDetailActivity; the nested factory builds one per instance.
 */
public interface InvoiceDetailSubcomponent extends AndroidInjector<InvoiceDetailActivity> {
    interface InvoiceDetailSubcomponentBuilder extends AndroidInjector.Factory<InvoiceDetailActivity> {

    }
}
