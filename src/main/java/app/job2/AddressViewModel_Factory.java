package app.job2;

import customerapi.CustomerApi;

import gk.e_2;

import app.job3.JobService;

import um.a_2;

/**
 * Each get() fetches both a JobService and a CustomerApi and builds a new AddressViewModel.
 */
public final class AddressViewModel_Factory implements e_2<AddressViewModel> {
    private final a_2<JobService> serviceProvider;

    private final a_2<CustomerApi> repositoryProvider;

    public AddressViewModel_Factory(
            a_2<JobService> serviceProvider, a_2<CustomerApi> repositoryProvider) {
        this.serviceProvider = serviceProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static AddressViewModel_Factory create(
            a_2<JobService> serviceProvider, a_2<CustomerApi> repositoryProvider) {
        return new AddressViewModel_Factory(serviceProvider, repositoryProvider);
    }

    /**
     * Argument order must match the AddressViewModel constructor: service first, repository
     * second.
     */
    public static AddressViewModel newInstance(JobService service, CustomerApi repository) {
        return new AddressViewModel(service, repository);
    }

    @Override
    public AddressViewModel get() {
        return newInstance(serviceProvider.get(), repositoryProvider.get());
    }
}
