/*
 * Subcomponent for CustomerContractsFragment; Builder.create receives the fragment and returns the
 * injector that supplies its dependencies.
 */
package app.di4;

import dagger.Subcomponent;

import app.inject.members.CustomerContractsFragment;

@Subcomponent
public interface CustomerContractsFragmentSubcomponent extends dagger.android.AndroidInjector<CustomerContractsFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<CustomerContractsFragment> {}
}
