/*
 * Dagger subcomponent for CustomerDetailFragment; its Builder produces an injector that fills one
 * fragment's injected fields.
 */
package app.di4;

import app.inject.members.CustomerDetailFragment;
import dagger.Subcomponent;

@Subcomponent
public interface CustomerDetailFragmentSubcomponent extends dagger.android.AndroidInjector<CustomerDetailFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<CustomerDetailFragment> {}
}
