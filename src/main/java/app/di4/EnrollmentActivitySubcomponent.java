package app.di4;

import zuper.features.timesheet.enrollment.EnrollmentActivity;

/**
 * Injects EnrollmentActivity members; Builder produces the injector for each instance.
 */
@dagger.Subcomponent
public interface EnrollmentActivitySubcomponent extends dagger.android.AndroidInjector<EnrollmentActivity> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<EnrollmentActivity> {}
}
