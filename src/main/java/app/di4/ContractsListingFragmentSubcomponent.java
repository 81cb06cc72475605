/*
 * Declares the Dagger subcomponent for ContractsListingFragment; its Builder creates an injector
 * from a given fragment instance.
 */
package app.di4;

import app.presenter.ContractsListingFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ContractsListingFragmentSubcomponent extends AndroidInjector<ContractsListingFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ContractsListingFragment> {}
}
