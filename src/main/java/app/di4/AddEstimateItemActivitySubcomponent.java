/*
 * Declares the Dagger subcomponent that injects AddEstimateItemActivity; Dagger generates the
 * Builder, which creates one injector per activity instance.
 */
package app.di4;

import dagger.Subcomponent;

import zuper.features.estimate_invoice_common.lineitem.AddEstimateItemActivity;

@Subcomponent
public interface AddEstimateItemActivitySubcomponent extends dagger.android.AndroidInjector<AddEstimateItemActivity> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<AddEstimateItemActivity> {}
}
