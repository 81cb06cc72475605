package app.di4;

import app.filter2.EstimateListFragment;

/**
 * Injects EstimateListFragment members; Builder produces the injector for each instance.
 */
public interface EstimateListFragmentSubcomponent extends dagger.android.AndroidInjector<EstimateListFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<EstimateListFragment> {}
}
