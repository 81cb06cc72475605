package app.di4;

import app.inject.members.CustomerContractsFragment;

/**
 * Injects CustomerContractsFragment members; Builder produces the injector for each instance.
 */
public interface CustomerContractsFragmentSubcomponent extends dagger.android.AndroidInjector<CustomerContractsFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<CustomerContractsFragment> {}
}
