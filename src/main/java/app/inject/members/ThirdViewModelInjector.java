/*
 * Sets the viewModelFactory field of a CustomerContractsFragment. injectMembers pulls one value
 * from the stored provider on every call and passes it to the static setter, which does a direct
 * field write and can be called by itself.
 */
package app.inject.members;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ThirdViewModelInjector implements MembersInjector<CustomerContractsFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public ThirdViewModelInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static void injectViewModelFactory(
        CustomerContractsFragment instance,
        ViewModelProvider.Factory viewModelFactory
    ) {
        instance.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(CustomerContractsFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
}
