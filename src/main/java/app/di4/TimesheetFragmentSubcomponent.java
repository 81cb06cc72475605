package app.di4;

import zuper.features.timesheet.timesheetlisting.TimesheetFragment;

/**
 * Injects TimesheetFragment members; Builder produces the injector for each instance.
 */
@dagger.Subcomponent
public interface TimesheetFragmentSubcomponent extends dagger.android.AndroidInjector<TimesheetFragment> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<TimesheetFragment> {}
}
