/*
 * Dagger members injector that sets the view model factory field of EnrollmentListActivity, taking
 * a fresh value from its provider on every injectMembers call.
 */
package app.inject.activities;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

import zuper.features.timesheet.enrollmentlist.EnrollmentListActivity;

public final class EnrollmentListActivityInjector implements MembersInjector<EnrollmentListActivity> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public EnrollmentListActivityInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }


    /**
     * Being static, it can set the field without an injector instance; it writes the field
     * directly, with no null check.
     */
    public static void injectViewModelFactory(EnrollmentListActivity enrollmentListActivity, ViewModelProvider.Factory viewModelFactory) {
        enrollmentListActivity.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(EnrollmentListActivity instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
}
