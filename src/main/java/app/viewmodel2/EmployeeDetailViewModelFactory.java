/*
 * Dagger factory that builds EmployeeDetailViewModel from a Provider of ApiService. Each get()
 * asks the provider for a repository and returns a new view model, so no instance is cached here.
 * The static create and newInstance helpers serve callers that hold a Provider or an
 * already-resolved ApiService.
 */
package app.viewmodel2;

import api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmployeeDetailViewModelFactory
        implements Factory<EmployeeDetailViewModel> {
    private final Provider<ApiService> repositoryProvider;

    public EmployeeDetailViewModelFactory(Provider<ApiService> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static EmployeeDetailViewModelFactory create(
        Provider<ApiService> repositoryProvider) {
        return new EmployeeDetailViewModelFactory(repositoryProvider);
    }

    /**
     * Proxies {@link EmployeeDetailViewModel#EmployeeDetailViewModel(ApiService)}.
     */
    public static EmployeeDetailViewModel newInstance(ApiService repository) {
        return new EmployeeDetailViewModel(repository);
    }

    @Override
    public EmployeeDetailViewModel get() {
        // The provider is resolved at this call, not at construction.
        return new EmployeeDetailViewModel(repositoryProvider.get());
    }
}
