package app.di4;

import dagger.android.AndroidInjector;
import dagger.Subcomponent;
import zuper.features.estimate_invoice_common.dorvavan.DorvaVanActivity;

/**
 * Builder yields an injector bound to one DorvaVanActivity instance.
 */
@Subcomponent
public interface DorvaVanActivityInjector
    extends AndroidInjector<DorvaVanActivity> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<DorvaVanActivity> {}
}
