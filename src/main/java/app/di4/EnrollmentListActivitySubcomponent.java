/*
 * Dagger subcomponent for EnrollmentListActivity; the generated Builder takes the activity and
 * returns the injector that fills its fields.
 */
package app.di4;

import zuper.features.timesheet.enrollmentlist.EnrollmentListActivity;

@dagger.Subcomponent
public interface EnrollmentListActivitySubcomponent extends dagger.android.AndroidInjector<EnrollmentListActivity> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<EnrollmentListActivity> {}
}
