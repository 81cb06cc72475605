package app.di4;

import app.inject.members.CustomerDetailFragment;

/**
 * Injects CustomerDetailFragment members; Builder produces the injector for each instance.
 */
public interface CustomerDetailFragmentSubcomponent extends dagger.android.AndroidInjector<CustomerDetailFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<CustomerDetailFragment> {}
}
