package app.di4;

import dagger.android.AndroidInjector;
import app.employee.EmployeeWorkHourFragment;

/**
 * Builder yields an injector bound to one EmployeeWorkHourFragment instance.
 */
public interface SubcomponentInjectorA extends AndroidInjector<EmployeeWorkHourFragment> {
    interface Builder extends AndroidInjector.Factory<EmployeeWorkHourFragment> {}
}
