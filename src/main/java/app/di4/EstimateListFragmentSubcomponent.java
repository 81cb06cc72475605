/*
 * Injects EstimateListFragment through a Dagger subcomponent whose Builder creates an injector for
 * each fragment instance.
 */
package app.di4;

import app.filter2.EstimateListFragment;
import dagger.Subcomponent;

@Subcomponent
public interface EstimateListFragmentSubcomponent extends dagger.android.AndroidInjector<EstimateListFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<EstimateListFragment> {}
}
