package com.selronia.android.manager.di;

import androidx.lifecycle.ViewModel;

import app.customer.CustomerPickerViewModel;
import app.di4.CustomerPickerActivityInjector;
import app.di4.NewAddressActivityInjector;
import app.di4.NewCustomerActivitySubcomponent;
import app.intent.IntentResolver;
import app.intent.ViewIntent;
import app.navigation.intents.CustomerPickerFactory;
import app.navigation.intents.NewCustomerFactory;
import app.upload3.RemoteApi;
import customerapi.CustomerApi;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import features.customers.newcustomer.NewCustomerViewModel;
import zuper.features.customers.customerpicker.CustomerPickerActivity;
import zuper.features.customers.newaddress.NewAddressActivity;
import zuper.features.customers.newcustomer.NewCustomerActivity;

/**
 * Customers: the customer picker (opened by a CustomerDraft key), its view model over the customer
 * API; the new/edit customer form (a ClearFilters key) and its address screen.
 */
@Module(subcomponents = {
        CustomerPickerActivityInjector.class,
        NewCustomerActivitySubcomponent.class,
        NewAddressActivityInjector.class,
})
public abstract class CustomerBindings {

    @Binds
    @IntoMap
    @ClassKey(CustomerPickerActivity.class)
    abstract AndroidInjector.Factory<?> customerPickerActivity(CustomerPickerActivityInjector.Builder factory);

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.CustomerDraft.class)
    static IntentResolver<?> customerPicker() {
        return new CustomerPickerFactory();
    }

    @Provides
    @IntoMap
    @ViewModelKey(CustomerPickerViewModel.class)
    static ViewModel customerPickerViewModel(CustomerApi customers) {
        return new CustomerPickerViewModel(customers);
    }

    @Binds
    @IntoMap
    @ClassKey(NewCustomerActivity.class)
    abstract AndroidInjector.Factory<?> newCustomerActivity(NewCustomerActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(NewAddressActivity.class)
    abstract AndroidInjector.Factory<?> newAddressActivity(NewAddressActivityInjector.Builder factory);

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.ClearFilters.class)
    static IntentResolver<?> newCustomer() {
        return new NewCustomerFactory();
    }

    @Provides
    @IntoMap
    @ViewModelKey(NewCustomerViewModel.class)
    static ViewModel newCustomerViewModel(CustomerApi customers, RemoteApi misc) {
        return new NewCustomerViewModel(customers, misc);
    }
}
