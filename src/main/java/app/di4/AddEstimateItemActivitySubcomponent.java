package app.di4;

import zuper.features.estimate_invoice_common.lineitem.AddEstimateItemActivity;

/**
 * Injects AddEstimateItemActivity members; Builder produces the injector for each instance.
 */
public interface AddEstimateItemActivitySubcomponent extends dagger.android.AndroidInjector<AddEstimateItemActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<AddEstimateItemActivity> {}
}
