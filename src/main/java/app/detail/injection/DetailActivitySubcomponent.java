package app.detail.injection;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for InvoiceDetailFragment; the nested Factory creates one per instance.
 */
public interface DetailActivitySubcomponent extends AndroidInjector<InvoiceDetailFragment> {
    interface DetailActivitySubcomponentBuilder extends AndroidInjector.Factory<InvoiceDetailFragment> {
    }
}
