package app.di4;

import dagger.android.AndroidInjector;
import app.employee.EmployeeDocumentsFragment;

/**
 * Dagger-android injector for EmployeeDocumentsFragment; the nested factory builds one per
 * instance.
 */
public interface EmployeeDocumentsSubcomponent extends AndroidInjector<EmployeeDocumentsFragment> {
    interface EmployeeDocumentsSubcomponentBuilder extends AndroidInjector.Factory<EmployeeDocumentsFragment> {

    }
}
