package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.maps.locationhistory.LocationHistoryActivity;

/**
 * Builder yields an injector bound to one LocationHistoryActivity instance.
 */
public interface LocationHistoryActivityInjector
    extends AndroidInjector<LocationHistoryActivity> {
    interface Builder extends AndroidInjector.Factory<LocationHistoryActivity> {}
}
