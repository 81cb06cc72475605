/*
 * Dagger subcomponent for NewCustomerActivity; the Builder takes the activity and returns the
 * injector that fills its fields.
 */
package app.di4;

import zuper.features.customers.newcustomer.NewCustomerActivity;

@dagger.Subcomponent
public interface NewCustomerActivitySubcomponent extends dagger.android.AndroidInjector<NewCustomerActivity> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<NewCustomerActivity> {}
}
