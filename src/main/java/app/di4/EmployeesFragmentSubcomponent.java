/*
 * Subcomponent injecting EmployeesFragment; its Builder creates one injector per fragment
 * instance.
 */
package app.di4;

import app.employees.EmployeesFragment;

@dagger.Subcomponent
public interface EmployeesFragmentSubcomponent extends dagger.android.AndroidInjector<EmployeesFragment> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<EmployeesFragment> {}
}
