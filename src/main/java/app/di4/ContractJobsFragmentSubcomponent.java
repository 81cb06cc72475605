package app.di4;

import fragments.ContractJobsFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Builder yields an injector bound to one ContractJobsFragment instance (the jobs tab of a contract or an asset).
 */
@Subcomponent
public interface ContractJobsFragmentSubcomponent extends AndroidInjector<ContractJobsFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ContractJobsFragment> {}
}
