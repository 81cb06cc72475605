/*
 * Sets the viewModelFactory field of EmployeeDetailFragment from a provider, fetching a new value
 * on each injectMembers call. The static injectFactory writes the field directly, so that field
 * must be visible within this package.
 */
package app.employee;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class ViewModelFactoryInjector implements MembersInjector<EmployeeDetailFragment> {
    private final javax.inject.Provider<ViewModelProvider.Factory> handlerFactoryProvider;

    public ViewModelFactoryInjector(javax.inject.Provider<ViewModelProvider.Factory> handlerFactoryProvider) {
        this.handlerFactoryProvider = handlerFactoryProvider;
    }

    @Override
    public void injectMembers(EmployeeDetailFragment instance) {
        injectFactory(instance, handlerFactoryProvider.get());
    }


    public static void injectFactory(final EmployeeDetailFragment emit, final ViewModelProvider.Factory handlerFactory) {
        emit.viewModelFactory = handlerFactory;
    }
}
