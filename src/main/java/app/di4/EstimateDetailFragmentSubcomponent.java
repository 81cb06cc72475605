package app.di4;

import dagger.Subcomponent;
import app.injection.EstimateDetailFragment;

/**
 * Injects EstimateDetailFragment members; Builder produces the injector for each instance.
 */
@Subcomponent
public interface EstimateDetailFragmentSubcomponent extends dagger.android.AndroidInjector<EstimateDetailFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<EstimateDetailFragment> {}
}
