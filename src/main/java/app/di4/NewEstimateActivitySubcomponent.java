/*
 * Injects NewEstimateActivity members; Dagger implements the Builder, which binds an injector to
 * one activity instance.
 */
package app.di4;

import dagger.Subcomponent;

import zuper.features.estimate.newestimate.NewEstimateActivity;

@Subcomponent
public interface NewEstimateActivitySubcomponent extends dagger.android.AndroidInjector<NewEstimateActivity> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<NewEstimateActivity> {}
}
