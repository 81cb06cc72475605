/*
 * Declares the Dagger subcomponent for CustomerDetailActivity; Builder is the factory that makes
 * its injector from an activity instance.
 */
package app.di4;

import dagger.android.AndroidInjector;
import dagger.Subcomponent;
import zuper.features.customers.customerdetail.CustomerDetailActivity;

@Subcomponent
public interface CustomerDetailActivityInjector
    extends AndroidInjector<CustomerDetailActivity> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<CustomerDetailActivity> {}
}
