package app.employee;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import dagger.MembersInjector;

public final class EmployeeDocumentsFragmentInjector implements MembersInjector<EmployeeDocumentsFragment> {

    /**
     * Router used by onSuccess and onError to build file-open intents.
     */
    public static void injectIntentRouter(final EmployeeDocumentsFragment input, final NavigationResolver resolver) {
        input.intentRouter = resolver;
    }

    /**
     * Must run before onViewCreated, which hands this factory to ViewModelProviders.
     */
    public static void injectViewModelFactory(final EmployeeDocumentsFragment emit, final ViewModelProvider.Factory handlerFactory) {
        emit.viewModelFactory = handlerFactory;
    }
}
