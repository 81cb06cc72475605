package app.inject.members;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

import app.prefs.PreferencesHelper;

import app.upload.UploadQueue;

/**
 * Each inject method sets one field of the fragment directly, so those fields must stay visible to
 * this package. Calling a method again replaces the earlier value.
 */
public final class SecondPresenterInjector implements MembersInjector<CustomerNotesFragment> {

    public static void injectRepository(
        CustomerNotesFragment instance,
        UploadQueue localDataStore
    ) {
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
}
