/*
 * Sets the viewModelFactory field of a FilterDialogFragment for Dagger. injectMembers fetches a
 * factory from the provider on each call and hands it to injectFactory. injectFactory does the
 * assignment and can also be used alone with a ready factory.
 */
package app.inject;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FactoryMembersInjector implements dagger.MembersInjector<FilterDialogFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public FactoryMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static void injectFactory(FilterDialogFragment filterDialogFragment, ViewModelProvider.Factory viewModelFactory) {
        filterDialogFragment.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(FilterDialogFragment instance) {
        injectFactory(instance, viewModelFactoryProvider.get());
    }
}
