package com.selronia.android.manager.di;

import androidx.lifecycle.ViewModel;

import app.customer.CustomerPickerViewModel;
import app.di4.CustomerPickerActivityInjector;
import app.intent.IntentResolver;
import app.intent.ViewIntent;
import app.navigation.intents.CustomerPickerFactory;
import customerapi.CustomerApi;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import zuper.features.customers.customerpicker.CustomerPickerActivity;

/**
 * Customers: the customer picker (opened by a CustomerDraft key), its view model over the customer
 * API.
 */
@Module(subcomponents = {
        CustomerPickerActivityInjector.class,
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
}
