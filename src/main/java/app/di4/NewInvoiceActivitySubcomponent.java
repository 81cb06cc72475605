/*
 * Injects NewInvoiceActivity members; Dagger implements the Builder, which binds an injector to
 * one activity instance.
 */
package app.di4;

import dagger.Subcomponent;

import zuper.features.invoice.newinvoice.NewInvoiceActivity;

@Subcomponent
public interface NewInvoiceActivitySubcomponent extends dagger.android.AndroidInjector<NewInvoiceActivity> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<NewInvoiceActivity> {}
}
