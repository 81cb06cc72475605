package app.di4;

import dagger.Subcomponent;
import zuper.features.estimate_invoice_common.estimateinvoiceattachment.DorvaVanNewAttachmentActivity;

/**
 * Injects DorvaVanNewAttachmentActivity members; Builder produces the injector for each new
 * instance.
 */
@Subcomponent
public interface DorvaVanNewAttachmentActivitySubcomponent extends dagger.android.AndroidInjector<DorvaVanNewAttachmentActivity> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<DorvaVanNewAttachmentActivity> {}
}
