package app.filter2;

import app.data.repo.EstimateApi;

import um.a_2;

/**
 * Builds EstimateListViewModel from an EstimateApi provider.
 */
public final class ApiServiceFactory implements gk.e_2<EstimateListViewModel> {
    private final a_2<EstimateApi> provider;

    public ApiServiceFactory(a_2<EstimateApi> provider) {
        this.provider = provider;
    }

    public static ApiServiceFactory create(a_2<EstimateApi> provider) {
        return new ApiServiceFactory(provider);
    }

    public static EstimateListViewModel newInstance(EstimateApi estimateApi) {
        return new EstimateListViewModel(estimateApi);
    }

    @Override
    public EstimateListViewModel get() {
        return newInstance(this.provider.get());
    }
}
