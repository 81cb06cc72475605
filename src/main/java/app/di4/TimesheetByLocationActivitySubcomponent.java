/*
 * Dagger subcomponent for TimesheetByLocationActivity; the generated Builder takes one activity
 * instance and returns the injector that fills its fields.
 */
package app.di4;

import dagger.Subcomponent;

import zuper.features.home.timesheetbylocation.TimesheetByLocationActivity;

@Subcomponent
public interface TimesheetByLocationActivitySubcomponent extends dagger.android.AndroidInjector<TimesheetByLocationActivity> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<TimesheetByLocationActivity> {}
}
