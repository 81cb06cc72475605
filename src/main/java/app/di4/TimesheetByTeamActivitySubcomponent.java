package app.di4;

import zuper.features.home.timesheetbyteams.TimesheetByTeamActivity;

/**
 * Injects TimesheetByTeamActivity members; Builder produces the injector for each instance.
 */
public interface TimesheetByTeamActivitySubcomponent extends dagger.android.AndroidInjector<TimesheetByTeamActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<TimesheetByTeamActivity> {}
}
