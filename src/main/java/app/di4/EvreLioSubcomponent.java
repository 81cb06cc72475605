package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.property.evrelio.EvreLioActivity;

/**
 * Dagger-android injector for EvreLioActivity; the nested factory builds one per instance.
 */
public interface EvreLioSubcomponent extends AndroidInjector<EvreLioActivity> {
    interface EvreLioSubcomponentBuilder extends AndroidInjector.Factory<EvreLioActivity> {

    }
}
