/*
 * Injects a ViewModelProvider.Factory into an EmployeesFragment: injectMembers takes one factory
 * from the provider on every call and writes it straight into the fragment's viewModelFactory
 * field.
 */
package app.employees;

import androidx.lifecycle.ViewModelProvider;

public final class ProductPickerViewModelFactory_MembersInjector implements dagger.MembersInjector<EmployeesFragment> {
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ProductPickerViewModelFactory_MembersInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static dagger.MembersInjector<EmployeesFragment> create(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ProductPickerViewModelFactory_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EmployeesFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }



    /**
     * Static, so callers can inject a factory they already hold without a provider; the field must
     * be visible from this package for the assignment to compile.
     */
    public static void injectViewModelFactory(EmployeesFragment instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
