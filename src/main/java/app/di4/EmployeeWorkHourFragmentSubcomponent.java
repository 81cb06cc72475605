/*
 * Declares the Dagger subcomponent for EmployeeWorkHourFragment; its Builder makes an injector
 * from a fragment instance.
 */
package app.di4;

import dagger.android.AndroidInjector;
import app.employee.EmployeeWorkHourFragment;

@dagger.Subcomponent
public interface EmployeeWorkHourFragmentSubcomponent extends AndroidInjector<EmployeeWorkHourFragment> {
    @dagger.Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<EmployeeWorkHourFragment> {}
}
