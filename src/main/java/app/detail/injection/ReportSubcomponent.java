package app.detail.injection;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for InvoiceActionsDialog; the nested Factory creates one per instance.
 */
public interface ReportSubcomponent extends AndroidInjector<InvoiceActionsDialog> {
  interface ReportSubcomponentBuilder extends AndroidInjector.Factory<InvoiceActionsDialog> {
  }
}
