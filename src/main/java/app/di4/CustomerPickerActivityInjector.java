/*
 * Declares the Dagger subcomponent for CustomerPickerActivity; Builder is the factory that makes
 * its injector from an activity instance.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import zuper.features.customers.customerpicker.CustomerPickerActivity;

@Subcomponent
public interface CustomerPickerActivityInjector
    extends AndroidInjector<CustomerPickerActivity> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<CustomerPickerActivity> {}
}
