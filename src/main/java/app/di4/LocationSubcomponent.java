package app.di4;

import dagger.android.AndroidInjector;
import features.location.LocationFragment;

/**
 * Dagger-android injector for LocationFragment; the nested factory builds one per instance.
 */
public interface LocationSubcomponent extends AndroidInjector<LocationFragment> {
    interface LocationSubcomponentBuilder extends AndroidInjector.Factory<LocationFragment> {

    }
}
