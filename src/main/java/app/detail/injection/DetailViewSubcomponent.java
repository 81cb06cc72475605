package app.detail.injection;

import dagger.android.AndroidInjector;

import invoice2.InvoiceSharedDialog;

/**
 * Dagger injector for InvoiceSharedDialog; the nested Factory creates one per instance.
 */
public interface DetailViewSubcomponent extends AndroidInjector<InvoiceSharedDialog> {
  interface DetailViewSubcomponentBuilder extends AndroidInjector.Factory<InvoiceSharedDialog> {
  }
}
