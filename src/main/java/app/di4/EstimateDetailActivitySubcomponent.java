/*
 * Dagger subcomponent for EstimateDetailActivity; the generated Builder takes the activity and
 * returns an injector for its members.
 */
package app.di4;

import dagger.Subcomponent;
import zuper.features.estimate.estimatedetail.EstimateDetailActivity;

@Subcomponent
public interface EstimateDetailActivitySubcomponent extends dagger.android.AndroidInjector<EstimateDetailActivity> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<EstimateDetailActivity> {}
}
