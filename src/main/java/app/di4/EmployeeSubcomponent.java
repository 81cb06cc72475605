/*
 * Injector type for EmployeeFragment, with a nested factory interface that builds one per
 * fragment.
 */
package app.di4;

import dagger.android.AndroidInjector;
import employee.EmployeeFragment;

public interface EmployeeSubcomponent extends AndroidInjector<EmployeeFragment> {
    interface EmployeeSubcomponentBuilder extends AndroidInjector.Factory<EmployeeFragment> {

    }
}
