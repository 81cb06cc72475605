package app.di4;

import zuper.features.maps.trackjobusers.TrackJobUsersActivity;

/**
 * Injects TrackJobUsersActivity members; Builder produces the injector for each instance.
 */
public interface TrackJobUsersActivitySubcomponent extends dagger.android.AndroidInjector<TrackJobUsersActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<TrackJobUsersActivity> {}
}
