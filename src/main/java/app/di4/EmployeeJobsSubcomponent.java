package app.di4;

import dagger.android.AndroidInjector;
import employee.FilterViewModel;

/**
 * Builder yields an injector bound to one employee jobs tab (FilterViewModel) instance.
 */
@dagger.Subcomponent
public interface EmployeeJobsSubcomponent extends AndroidInjector<FilterViewModel> {
    @dagger.Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<FilterViewModel> {}
}
