/*
 * Dagger subcomponent for TimesheetDefaultersActivity; the generated Builder takes one activity
 * instance and returns the injector that fills its fields.
 */
package app.di4;

import zuper.features.timesheet.timesheetdefaulters.TimesheetDefaultersActivity;

@dagger.Subcomponent
public interface TimesheetDefaultersActivitySubcomponent extends dagger.android.AndroidInjector<TimesheetDefaultersActivity> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<TimesheetDefaultersActivity> {}
}
