/*
 * Injects the view-model factory into a CustomerAssetsFragment. On each call, injectMembers takes
 * one value from the stored provider and writes it to the fragment's viewModelFactory field
 * through the static setter, which can also be called directly.
 */
package app.inject.members;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FirstViewModelInjector implements MembersInjector<CustomerAssetsFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public FirstViewModelInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static void injectViewModelFactory(
        CustomerAssetsFragment instance,
        ViewModelProvider.Factory viewModelFactory
    ) {
        instance.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(CustomerAssetsFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
}
