/*
 * Dagger Factory for AddressViewModel. get() resolves the JobService and CustomerApi providers,
 * the service first, and passes them to newInstance, which builds a new view model each time.
 * create only wraps the two providers, so nothing is resolved until get() is called.
 */
package app.job2;

import customerapi.CustomerApi;

import dagger.internal.Factory;

import app.job3.JobService;

import javax.inject.Provider;

public final class AddressViewModel_Factory implements Factory<AddressViewModel> {
    private final Provider<JobService> serviceProvider;

    private final Provider<CustomerApi> repositoryProvider;

    public AddressViewModel_Factory(
            Provider<JobService> serviceProvider, Provider<CustomerApi> repositoryProvider) {
        this.serviceProvider = serviceProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static AddressViewModel_Factory create(
            Provider<JobService> serviceProvider, Provider<CustomerApi> repositoryProvider) {
        return new AddressViewModel_Factory(serviceProvider, repositoryProvider);
    }

    public static AddressViewModel newInstance(JobService service, CustomerApi repository) {
        return new AddressViewModel(service, repository);
    }

    @Override
    public AddressViewModel get() {
        return newInstance(serviceProvider.get(), repositoryProvider.get());
    }
}
