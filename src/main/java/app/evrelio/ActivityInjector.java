package app.evrelio;

import androidx.lifecycle.u0_2;

import dk.b_2;

import zuper.features.property.evrelio.EvreLioActivity;

public final class ActivityInjector implements b_2<EvreLioActivity> {

    /**
     * Writes the public field directly, so it has to run before anything in the activity reads
     * viewModelFactory.
     */
    public static void injectViewModelFactory(
            EvreLioActivity instance, u0_2.b_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
