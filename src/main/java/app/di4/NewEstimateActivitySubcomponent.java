package app.di4;

import zuper.features.estimate.newestimate.NewEstimateActivity;

/**
 * Injects NewEstimateActivity members; Builder produces the injector for each instance.
 */
public interface NewEstimateActivitySubcomponent extends dagger.android.AndroidInjector<NewEstimateActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<NewEstimateActivity> {}
}
