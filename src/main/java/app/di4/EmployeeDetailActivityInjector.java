/*
 * Declares the Dagger subcomponent for EmployeeDetailActivity; its Builder makes an injector from
 * an activity instance.
 */
package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.teams.employeedetail.EmployeeDetailActivity;

@dagger.Subcomponent
public interface EmployeeDetailActivityInjector
    extends AndroidInjector<EmployeeDetailActivity> {
    @dagger.Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<EmployeeDetailActivity> {}
}
