package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.estimate_invoice_common.share.ShareDorvaVanActivity;

/**
 * Builder yields an injector bound to one ShareDorvaVanActivity instance.
 */
public interface ShareDorvaVanActivityInjector
    extends AndroidInjector<ShareDorvaVanActivity> {
    interface Builder extends AndroidInjector.Factory<ShareDorvaVanActivity> {}
}
