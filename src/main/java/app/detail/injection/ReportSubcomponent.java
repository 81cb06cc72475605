package app.detail.injection;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for InvoiceActionsDialog; the nested Factory creates one per instance.
 */
@dagger.Subcomponent
public interface ReportSubcomponent extends AndroidInjector<InvoiceActionsDialog> {
  @dagger.Subcomponent.Factory
  interface ReportSubcomponentBuilder extends AndroidInjector.Factory<InvoiceActionsDialog> {
  }
}
