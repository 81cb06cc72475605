package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import zuper.features.property.evrelio.EvreLioActivity;

/**
 * Dagger-android injector for EvreLioActivity; the nested factory builds one per instance.
 */
@Subcomponent
public interface EvreLioSubcomponent extends AndroidInjector<EvreLioActivity> {
    @Subcomponent.Factory
    interface EvreLioSubcomponentBuilder extends AndroidInjector.Factory<EvreLioActivity> {

    }
}
