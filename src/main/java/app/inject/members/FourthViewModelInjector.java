/*
 * Supplies a CustomerRecurringJobsFragment with its view-model factory. Each injectMembers call
 * fetches a value from the held provider and assigns it to the fragment's viewModelFactory field
 * through the public static setter, which can be used on its own.
 */
package app.inject.members;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FourthViewModelInjector
  implements MembersInjector<CustomerRecurringJobsFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public FourthViewModelInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static void injectViewModelFactory(
        CustomerRecurringJobsFragment instance,
        ViewModelProvider.Factory viewModelFactory
    ) {
        instance.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(CustomerRecurringJobsFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
}
