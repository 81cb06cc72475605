package app.di4;

import app.ui.initials.CustomerListFragment;
import dagger.Subcomponent;

/**
 * Injects CustomerListFragment members; Builder produces the injector for each instance.
 */
@Subcomponent
public interface CustomerListFragmentSubcomponent extends dagger.android.AndroidInjector<CustomerListFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<CustomerListFragment> {}
}
