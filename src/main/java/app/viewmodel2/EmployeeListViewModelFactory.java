/*
 * Dagger factory that builds EmployeeListViewModel from a Provider of ApiService. Each get()
 * resolves the provider and returns a new view model, so nothing is cached here. The static create
 * and newInstance helpers serve callers that hold a Provider or an already-resolved ApiService.
 */
package app.viewmodel2;

import api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmployeeListViewModelFactory
        implements Factory<EmployeeListViewModel> {
    private final Provider<ApiService> repositoryProvider;

    public EmployeeListViewModelFactory(Provider<ApiService> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static EmployeeListViewModelFactory create(
            Provider<ApiService> repositoryProvider) {
        return new EmployeeListViewModelFactory(repositoryProvider);
    }

    /**
     * Proxies {@link EmployeeListViewModel#EmployeeListViewModel(ApiService)}.
     */
    public static EmployeeListViewModel newInstance(ApiService repository) {
        return new EmployeeListViewModel(repository);
    }

    @Override
    public EmployeeListViewModel get() {
        return new EmployeeListViewModel(
                repositoryProvider.get());
    }
}
