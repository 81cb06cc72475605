package app.viewmodel2;

import api.ApiService;

import gk.e_2;

import um.a_2;

/**
 * Each get builds a new view model, reading ApiService from the provider at that moment.
 */
public final class EmployeeListViewModelFactory
        implements e_2<EmployeeListViewModel> {
    private final a_2<ApiService> repositoryProvider;

    public EmployeeListViewModelFactory(a_2<ApiService> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static EmployeeListViewModelFactory create(
            a_2<ApiService> repositoryProvider) {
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
