package app.di4;

import zuper.features.estimate_invoice_common.estimateinvoiceattachment.DorvaVanNewAttachmentActivity;

/**
 * Injects DorvaVanNewAttachmentActivity members; Builder produces the injector for each new
 * instance.
 */
public interface DorvaVanNewAttachmentActivitySubcomponent extends dagger.android.AndroidInjector<DorvaVanNewAttachmentActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<DorvaVanNewAttachmentActivity> {}
}
