/*
 * Subcomponent for TrackJobUsersActivity; Builder.create takes the activity and returns the
 * injector that fills its fields.
 */
package app.di4;

import zuper.features.maps.trackjobusers.TrackJobUsersActivity;

@dagger.Subcomponent
public interface TrackJobUsersActivitySubcomponent extends dagger.android.AndroidInjector<TrackJobUsersActivity> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<TrackJobUsersActivity> {}
}
