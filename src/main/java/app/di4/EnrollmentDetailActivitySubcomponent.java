package app.di4;

import zuper.features.timesheet.enrollmentdetail.EnrollmentDetailActivity;

/**
 * Injects EnrollmentDetailActivity members; Builder produces the injector for each instance.
 */
@dagger.Subcomponent
public interface EnrollmentDetailActivitySubcomponent extends dagger.android.AndroidInjector<EnrollmentDetailActivity> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<EnrollmentDetailActivity> {}
}
