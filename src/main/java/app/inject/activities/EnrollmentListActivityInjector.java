package app.inject.activities;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import zuper.features.timesheet.enrollmentlist.EnrollmentListActivity;

public final class EnrollmentListActivityInjector implements MembersInjector<EnrollmentListActivity> {


    /**
     * Only the view-model factory is set here. The activity's other fields stay untouched.
     */
    public static void injectViewModelFactory(EnrollmentListActivity enrollmentListActivity, ViewModelProvider.Factory viewModelFactory) {
        enrollmentListActivity.viewModelFactory = viewModelFactory;
    }
}
