/*
 * Declares a Dagger subcomponent whose nested factory builds an injector for each
 * InvoiceSharedDialog it is given.
 */
package app.detail.injection;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import invoice2.InvoiceSharedDialog;

@Subcomponent
public interface DetailViewSubcomponent extends AndroidInjector<InvoiceSharedDialog> {
  @Subcomponent.Factory
  interface DetailViewSubcomponentBuilder extends AndroidInjector.Factory<InvoiceSharedDialog> {
  }
}
