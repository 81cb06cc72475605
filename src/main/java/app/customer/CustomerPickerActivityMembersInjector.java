/*
 * Sets injected fields on a CustomerPickerActivity. injectMembers resolves a ConfigManager from
 * its provider on each call and stores it in configManager through injectSupport. viewModelFactory
 * is set only by a direct call to injectViewModelFactory, which injectMembers does not make.
 */
package app.customer;

import androidx.lifecycle.ViewModelProvider;
import app.config2.ConfigManager;
import dagger.MembersInjector;
import zuper.features.customers.customerpicker.CustomerPickerActivity;

public final class CustomerPickerActivityMembersInjector implements MembersInjector<CustomerPickerActivity> {
        private final javax.inject.Provider<ConfigManager> configManagerProvider;

        public CustomerPickerActivityMembersInjector(javax.inject.Provider<ConfigManager> configManagerProvider) {
            this.configManagerProvider = configManagerProvider;
        }

        @Override
        public void injectMembers(CustomerPickerActivity instance) {
            injectSupport(instance, configManagerProvider.get());
        }

    /**
     * Plain field assignment with no checks, so a null argument leaves configManager null.
     */
    public static void injectSupport(CustomerPickerActivity instance, ConfigManager configManager) {
        instance.configManager = configManager;
    }

    public static void injectViewModelFactory(CustomerPickerActivity instance, ViewModelProvider.Factory
            viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
