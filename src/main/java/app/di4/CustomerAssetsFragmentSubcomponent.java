/*
 * Subcomponent for CustomerAssetsFragment; Builder.create receives the fragment and returns the
 * injector that supplies its dependencies.
 */
package app.di4;

import dagger.Subcomponent;

import app.inject.members.CustomerAssetsFragment;

@Subcomponent
public interface CustomerAssetsFragmentSubcomponent extends dagger.android.AndroidInjector<CustomerAssetsFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<CustomerAssetsFragment> {}
}
