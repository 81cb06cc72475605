/*
 * Dagger subcomponent for CustomerJobsFragment; its Builder produces an injector that fills one
 * fragment's injected fields.
 */
package app.di4;

import app.inject.members.CustomerJobsFragment;
import dagger.Subcomponent;

@Subcomponent
public interface CustomerJobsFragmentSubcomponent extends dagger.android.AndroidInjector<CustomerJobsFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<CustomerJobsFragment> {}
}
