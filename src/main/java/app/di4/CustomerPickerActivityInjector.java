package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.customers.customerpicker.CustomerPickerActivity;

/**
 * Builder yields an injector bound to one CustomerPickerActivity instance.
 */
public interface CustomerPickerActivityInjector
    extends AndroidInjector<CustomerPickerActivity> {
    interface Builder extends AndroidInjector.Factory<CustomerPickerActivity> {}
}
