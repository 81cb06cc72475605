package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.estimate_invoice_common.dorvavan.DorvaVanActivity;

/**
 * Builder yields an injector bound to one DorvaVanActivity instance.
 */
public interface DorvaVanActivityInjector
    extends AndroidInjector<DorvaVanActivity> {
    interface Builder extends AndroidInjector.Factory<DorvaVanActivity> {}
}
