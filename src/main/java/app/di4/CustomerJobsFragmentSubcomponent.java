package app.di4;

import app.inject.members.CustomerJobsFragment;

/**
 * Injects CustomerJobsFragment members; Builder produces the injector for each instance.
 */
public interface CustomerJobsFragmentSubcomponent extends dagger.android.AndroidInjector<CustomerJobsFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<CustomerJobsFragment> {}
}
