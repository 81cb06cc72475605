package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import zuper.features.estimate_invoice_common.share.ShareDorvaVanActivity;

/**
 * Builder yields an injector bound to one ShareDorvaVanActivity instance.
 */
@Subcomponent
public interface ShareDorvaVanActivityInjector
    extends AndroidInjector<ShareDorvaVanActivity> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ShareDorvaVanActivity> {}
}
