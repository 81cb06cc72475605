/*
 * Dagger subcomponent for InvoiceDetailActivity; the nested factory is handed the activity
 * instance and returns an injector bound to it.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import zuper.features.invoice.invoicedetail.InvoiceDetailActivity;

@Subcomponent
public interface InvoiceDetailSubcomponent extends AndroidInjector<InvoiceDetailActivity> {
    @Subcomponent.Factory
    interface InvoiceDetailSubcomponentBuilder extends AndroidInjector.Factory<InvoiceDetailActivity> {

    }
}
