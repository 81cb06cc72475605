/*
 * Declares the Dagger subcomponent for LocationHistoryActivity; Builder is the factory that makes
 * its injector from an activity instance.
 */
package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.maps.locationhistory.LocationHistoryActivity;

@dagger.Subcomponent
public interface LocationHistoryActivityInjector
    extends AndroidInjector<LocationHistoryActivity> {
    @dagger.Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<LocationHistoryActivity> {}
}
