/*
 * Declares the Dagger subcomponent for ContractDetailActivity; Builder is the factory that makes
 * its injector from an activity instance.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import zuper.features.contracts.contractdetail.ContractDetailActivity;

@Subcomponent
public interface ContractDetailActivityInjector
    extends AndroidInjector<ContractDetailActivity> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ContractDetailActivity> {}
}
