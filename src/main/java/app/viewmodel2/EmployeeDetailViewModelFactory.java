package app.viewmodel2;

import api.ApiService;

import gk.e_2;

import um.a_2;

/**
 * Each get builds a new view model, reading ApiService from the provider at that moment.
 */
public final class EmployeeDetailViewModelFactory
        implements e_2<EmployeeDetailViewModel> {
    private final a_2<ApiService> repositoryProvider;

    public EmployeeDetailViewModelFactory(a_2<ApiService> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static EmployeeDetailViewModelFactory create(
        a_2<ApiService> repositoryProvider) {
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
        return new EmployeeDetailViewModel(repositoryProvider.get());
    }
}
