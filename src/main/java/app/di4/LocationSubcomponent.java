/*
 * Dagger subcomponent for LocationFragment; the nested factory builds an injector from the
 * fragment it is given.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import features.location.LocationFragment;

@Subcomponent
public interface LocationSubcomponent extends AndroidInjector<LocationFragment> {
    @Subcomponent.Factory
    interface LocationSubcomponentBuilder extends AndroidInjector.Factory<LocationFragment> {

    }
}
