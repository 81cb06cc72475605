package app.di4;

import app.contracts2.CustomerAssetsFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Builder yields an injector bound to one CustomerAssetsFragment instance (the contract's assets sheet).
 */
@Subcomponent
public interface ContractAssetsSheetSubcomponent extends AndroidInjector<CustomerAssetsFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<CustomerAssetsFragment> {}
}
