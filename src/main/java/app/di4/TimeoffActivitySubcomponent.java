package app.di4;

import zuper.features.timesheet.timeoff.TimeoffActivity;

/**
 * Injects TimeoffActivity members; Builder produces the injector for each instance.
 */
@dagger.Subcomponent
public interface TimeoffActivitySubcomponent extends dagger.android.AndroidInjector<TimeoffActivity> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<TimeoffActivity> {}
}
