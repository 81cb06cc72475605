package app.di4;

import zuper.features.home.timesheetbylocation.TimesheetByLocationActivity;

/**
 * Injects TimesheetByLocationActivity members; Builder produces the injector for each instance.
 */
public interface TimesheetByLocationActivitySubcomponent extends dagger.android.AndroidInjector<TimesheetByLocationActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<TimesheetByLocationActivity> {}
}
