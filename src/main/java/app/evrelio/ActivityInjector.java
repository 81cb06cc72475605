/*
 * Fills an EvreLioActivity's viewModelFactory field from a provider, fetching a value from the
 * provider on every injectMembers call.
 */
package app.evrelio;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import zuper.features.property.evrelio.EvreLioActivity;

public final class ActivityInjector implements MembersInjector<EvreLioActivity> {
    private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public ActivityInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(EvreLioActivity instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }


    /**
     * Static so that a given factory can be written in directly; a null factory is stored
     * unchecked.
     */
    public static void injectViewModelFactory(
            EvreLioActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
