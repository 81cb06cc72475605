package app.evrelio;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import zuper.features.property.evrelio.EvreLioActivity;

public final class ActivityInjector implements MembersInjector<EvreLioActivity> {

    /**
     * Writes the public field directly, so it has to run before anything in the activity reads
     * viewModelFactory.
     */
    public static void injectViewModelFactory(
            EvreLioActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
