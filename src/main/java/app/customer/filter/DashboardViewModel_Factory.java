/*
 * Dagger Factory that builds a new DashboardViewModel on every get() call, resolving the
 * CustomerApi from its provider at that moment. create only wraps a provider, and newInstance
 * builds directly from an already resolved CustomerApi.
 */
package app.customer.filter;

import customerapi.CustomerApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
    private final Provider<CustomerApi> repositoryProvider;

    public DashboardViewModel_Factory(Provider<CustomerApi> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static DashboardViewModel_Factory create(Provider<CustomerApi> repositoryProvider) {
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
