/*
 * Builds EstimateListViewModel objects for dependency injection. Each get call asks the held
 * provider for an EstimateApi and passes it to the constructor through newInstance.
 */
package app.filter2;

import app.data.repo.EstimateApi;

import javax.inject.Provider;

public final class ApiServiceFactory implements dagger.internal.Factory<EstimateListViewModel> {
    private final Provider<EstimateApi> provider;

    public ApiServiceFactory(Provider<EstimateApi> provider) {
        this.provider = provider;
    }

    public static ApiServiceFactory create(Provider<EstimateApi> provider) {
        return new ApiServiceFactory(provider);
    }

    /**
     * Lets a caller that already holds an EstimateApi build the view model without going through a
     * provider.
     */
    public static EstimateListViewModel newInstance(EstimateApi estimateApi) {
        return new EstimateListViewModel(estimateApi);
    }

    @Override
    public EstimateListViewModel get() {
        return newInstance(this.provider.get());
    }
}
