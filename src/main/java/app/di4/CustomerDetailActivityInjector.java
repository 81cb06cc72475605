package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.customers.customerdetail.CustomerDetailActivity;

/**
 * Builder yields an injector bound to one CustomerDetailActivity instance.
 */
public interface CustomerDetailActivityInjector
    extends AndroidInjector<CustomerDetailActivity> {
    interface Builder extends AndroidInjector.Factory<CustomerDetailActivity> {}
}
