/*
 * Dagger subcomponent for EmployeeDetailFragment; the nested factory turns the given fragment into
 * its injector.
 */
package app.di4;

import dagger.android.AndroidInjector;
import app.employee.EmployeeDetailFragment;

@dagger.Subcomponent
public interface EmployeeDetailSubcomponent extends AndroidInjector<EmployeeDetailFragment> {
    @dagger.Subcomponent.Factory
    interface EmployeeDetailSubcomponentBuilder extends AndroidInjector.Factory<EmployeeDetailFragment> {

    }
}
