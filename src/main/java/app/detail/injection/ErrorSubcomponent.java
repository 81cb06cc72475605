package app.detail.injection;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for InvoiceNotesFragment; the nested Factory creates one per instance.
 */
public interface ErrorSubcomponent extends AndroidInjector<InvoiceNotesFragment> {
  interface ErrorSubcomponentBuilder extends AndroidInjector.Factory<InvoiceNotesFragment> {
  }
}
