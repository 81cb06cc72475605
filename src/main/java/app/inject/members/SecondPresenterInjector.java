/*
 * Fills four fields of a CustomerNotesFragment: the upload queue, preferences helper, navigation
 * resolver and view-model factory. injectMembers resolves each provider in turn and passes the
 * value to a matching static setter, which writes the field directly. The setters are public and
 * can be called on their own to inject a single field.
 */
package app.inject.members;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.intent.NavigationResolver;

import app.prefs.PreferencesHelper;

import app.upload.UploadQueue;

public final class SecondPresenterInjector implements MembersInjector<CustomerNotesFragment> {
    private final Provider<UploadQueue> localDataStoreProvider;

    private final Provider<PreferencesHelper> preferencesHelperProvider;

    private final Provider<NavigationResolver> navigationResolverProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    /**
     * Takes the providers in the same order that injectMembers uses them.
     */
    public SecondPresenterInjector(Provider<UploadQueue> localDataStoreProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<NavigationResolver> navigationResolverProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.localDataStoreProvider = localDataStoreProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.navigationResolverProvider = navigationResolverProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static void injectRepository(
        CustomerNotesFragment instance,
        UploadQueue localDataStore
    ) {
        // A null value is written as it is, with no check here.
        instance.uploadQueue = localDataStore;
    }

    public static void injectConfig(
        CustomerNotesFragment instance,
        PreferencesHelper preferencesHelper
    ) {
        instance.preferencesHelper = preferencesHelper;
    }

    public static void injectHandler(
        CustomerNotesFragment instance,
        NavigationResolver navigationResolver
    ) {
        instance.navigator = navigationResolver;
    }

    public static void injectFactory(
        CustomerNotesFragment instance,
        ViewModelProvider.Factory viewModelFactory
    ) {
        instance.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(CustomerNotesFragment instance) {
        // The queue is set first and the factory last; a provider that throws stops the sequence
        // and leaves the later fields untouched.
        injectRepository(instance, localDataStoreProvider.get());
        injectConfig(instance, preferencesHelperProvider.get());
        injectHandler(instance, navigationResolverProvider.get());
        injectFactory(instance, viewModelFactoryProvider.get());
    }
}
