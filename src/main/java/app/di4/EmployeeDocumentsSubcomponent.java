/*
 * Dagger subcomponent injecting EmployeeDocumentsFragment; its nested factory receives the
 * fragment and returns an injector for it.
 */
package app.di4;

import dagger.android.AndroidInjector;
import app.employee.EmployeeDocumentsFragment;

@dagger.Subcomponent
public interface EmployeeDocumentsSubcomponent extends AndroidInjector<EmployeeDocumentsFragment> {
    @dagger.Subcomponent.Factory
    interface EmployeeDocumentsSubcomponentBuilder extends AndroidInjector.Factory<EmployeeDocumentsFragment> {

    }
}
