package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.contracts.contractdetail.ContractDetailActivity;

/**
 * Builder yields an injector bound to one ContractDetailActivity instance.
 */
public interface ContractDetailActivityInjector
    extends AndroidInjector<ContractDetailActivity> {
    interface Builder extends AndroidInjector.Factory<ContractDetailActivity> {}
}
