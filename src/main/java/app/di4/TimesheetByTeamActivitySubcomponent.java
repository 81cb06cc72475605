/*
 * Dagger subcomponent for TimesheetByTeamActivity; the generated Builder takes the activity and
 * returns the injector that fills its fields.
 */
package app.di4;

import dagger.Subcomponent;

import zuper.features.home.timesheetbyteams.TimesheetByTeamActivity;

@Subcomponent
public interface TimesheetByTeamActivitySubcomponent extends dagger.android.AndroidInjector<TimesheetByTeamActivity> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<TimesheetByTeamActivity> {}
}
