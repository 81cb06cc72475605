/*
 * Declares the Dagger subcomponent for CustomerFilterFragment; its Builder creates an injector
 * from a given fragment instance.
 */
package app.di4;

import dagger.Subcomponent;
import app.customer.filter.CustomerFilterFragment;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CustomerFilterFragmentSubcomponent extends AndroidInjector<CustomerFilterFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<CustomerFilterFragment> {}
}
