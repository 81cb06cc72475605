package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.teams.employeedetail.EmployeeDetailActivity;

/**
 * Builder yields an injector bound to one EmployeeDetailActivity instance.
 */
public interface EmployeeDetailActivityInjector
    extends AndroidInjector<EmployeeDetailActivity> {
    interface Builder extends AndroidInjector.Factory<EmployeeDetailActivity> {}
}
