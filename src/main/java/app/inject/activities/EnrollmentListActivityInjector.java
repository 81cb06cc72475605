package app.inject.activities;

import androidx.lifecycle.u0_2;

import app.inject.MembersInjector;

import zuper.features.timesheet.enrollmentlist.EnrollmentListActivity;

public final class EnrollmentListActivityInjector implements MembersInjector<EnrollmentListActivity> {


    /**
     * Only the view-model factory is set here. The activity's other fields stay untouched.
     */
    public static void injectViewModelFactory(EnrollmentListActivity enrollmentListActivity, u0_2.b_2 viewModelFactory) {
        enrollmentListActivity.viewModelFactory = viewModelFactory;
    }
}
