package app.employee;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class ViewModelFactoryInjector implements MembersInjector<EmployeeDetailFragment> {

    /**
     * Writes the factory straight into the fragment's package-visible field.
     */
    public static void injectFactory(final EmployeeDetailFragment emit, final ViewModelProvider.Factory handlerFactory) {
        emit.viewModelFactory = handlerFactory;
    }
}
