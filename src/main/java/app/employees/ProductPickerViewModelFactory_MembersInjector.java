package app.employees;

import androidx.lifecycle.ViewModelProvider;

public final class ProductPickerViewModelFactory_MembersInjector implements dagger.MembersInjector<EmployeesFragment> {


    public static void injectViewModelFactory(EmployeesFragment instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        // Writes the field directly, so it must stay visible here.
        instance.viewModelFactory = viewModelFactory;
    }
}
