package app.customer.filter;

import customerapi.CustomerApi;

import gk.e_2;

import um.a_2;

/**
 * Each get() reads the CustomerApi from repositoryProvider at that moment and builds a new
 * DashboardViewModel, so no instance is shared between calls.
 */
public final class DashboardViewModel_Factory implements e_2<DashboardViewModel> {
    private final a_2<CustomerApi> repositoryProvider;

    public DashboardViewModel_Factory(a_2<CustomerApi> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static DashboardViewModel_Factory create(a_2<CustomerApi> repositoryProvider) {
        return new DashboardViewModel_Factory(repositoryProvider);
    }

    public static DashboardViewModel newInstance(CustomerApi repository) {
        return new DashboardViewModel(repository);
    }

    @Override
    public DashboardViewModel get() {
        return newInstance(repositoryProvider.get());
    }
}
