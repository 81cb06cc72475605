package app.di4;

import app.contracts2.ContractDetailsFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Builder yields an injector bound to one ContractDetailsFragment instance (the contract's details tab).
 */
@Subcomponent
public interface ContractDetailsFragmentSubcomponent extends AndroidInjector<ContractDetailsFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ContractDetailsFragment> {}
}
