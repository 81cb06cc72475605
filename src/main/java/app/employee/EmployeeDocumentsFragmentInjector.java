/*
 * A Dagger member injector that fills the fragment's two injected fields from providers.
 * injectMembers pulls a value from each provider on every call and writes it straight into the
 * package-private fields, which is why it sits in the fragment's package. The static methods let
 * each field be set on its own.
 */
package app.employee;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import dagger.MembersInjector;

public final class EmployeeDocumentsFragmentInjector implements MembersInjector<EmployeeDocumentsFragment> {
    private final javax.inject.Provider<NavigationResolver> resolverProvider;
    private final javax.inject.Provider<ViewModelProvider.Factory> handlerFactoryProvider;

    public EmployeeDocumentsFragmentInjector(javax.inject.Provider<NavigationResolver> resolverProvider, javax.inject.Provider<ViewModelProvider.Factory> handlerFactoryProvider) {
        this.resolverProvider = resolverProvider;
        this.handlerFactoryProvider = handlerFactoryProvider;
    }

    @Override
    public void injectMembers(EmployeeDocumentsFragment instance) {
        // The order of the two calls does not matter, since neither field is read until
        // onViewCreated.
        injectIntentRouter(instance, resolverProvider.get());
        injectViewModelFactory(instance, handlerFactoryProvider.get());
    }


    public static void injectIntentRouter(final EmployeeDocumentsFragment input, final NavigationResolver resolver) {
        input.intentRouter = resolver;
    }

    public static void injectViewModelFactory(final EmployeeDocumentsFragment emit, final ViewModelProvider.Factory handlerFactory) {
        emit.viewModelFactory = handlerFactory;
    }
}
