package app.detail.injection;

import dagger.android.AndroidInjector;

import invoice2.PaymentLinkDialog;

/**
 * Dagger injector for PaymentLinkDialog; the nested Factory creates one per instance.
 */
public interface InvoiceListSubcomponent extends AndroidInjector<PaymentLinkDialog> {
  interface InvoiceListSubcomponentBuilder extends AndroidInjector.Factory<PaymentLinkDialog> {
  }
}
