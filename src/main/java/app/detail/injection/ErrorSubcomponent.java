package app.detail.injection;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for InvoiceNotesFragment; the nested Factory creates one per instance.
 */
@dagger.Subcomponent
public interface ErrorSubcomponent extends AndroidInjector<InvoiceNotesFragment> {
  @dagger.Subcomponent.Factory
  interface ErrorSubcomponentBuilder extends AndroidInjector.Factory<InvoiceNotesFragment> {
  }
}
