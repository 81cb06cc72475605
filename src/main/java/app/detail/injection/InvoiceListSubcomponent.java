/*
 * Declares a Dagger subcomponent whose nested factory builds an injector for each
 * PaymentLinkDialog it is given.
 */
package app.detail.injection;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import invoice2.PaymentLinkDialog;

@Subcomponent
public interface InvoiceListSubcomponent extends AndroidInjector<PaymentLinkDialog> {
  @Subcomponent.Factory
  interface InvoiceListSubcomponentBuilder extends AndroidInjector.Factory<PaymentLinkDialog> {
  }
}
