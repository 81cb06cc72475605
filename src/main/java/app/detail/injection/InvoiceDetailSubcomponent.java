package app.detail.injection;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for InvoiceActivitiesFragment; the nested Factory creates one per instance.
 */
public interface InvoiceDetailSubcomponent extends AndroidInjector<InvoiceActivitiesFragment> {
  interface InvoiceDetailSubcomponentBuilder extends AndroidInjector.Factory<InvoiceActivitiesFragment> {
  }
}
