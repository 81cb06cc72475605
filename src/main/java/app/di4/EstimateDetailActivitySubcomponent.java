package app.di4;

import zuper.features.estimate.estimatedetail.EstimateDetailActivity;

/**
 * Injects EstimateDetailActivity members; Builder produces the injector for each instance.
 */
public interface EstimateDetailActivitySubcomponent extends dagger.android.AndroidInjector<EstimateDetailActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<EstimateDetailActivity> {}
}
