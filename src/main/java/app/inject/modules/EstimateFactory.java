/*
 * Builds NewEstimateViewModel instances for Dagger from three providers: an estimate API, a remote
 * API and a config manager. get resolves each provider and passes the values to provideEstimate,
 * which calls the constructor, so every get returns a new view model. create only wraps the
 * providers, and nothing is resolved until get runs.
 */
package app.inject.modules;

import app.config2.ConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.upload3.RemoteApi;

import app.data.repo.EstimateApi;

public final class EstimateFactory implements Factory<NewEstimateViewModel> {

    private final Provider<EstimateApi> estimateApiProvider;

    private final Provider<RemoteApi> pricingManagerProvider;

    private final Provider<ConfigManager> configManagerProvider;

    public EstimateFactory(
        Provider<EstimateApi> estimateApiProvider,
        Provider<RemoteApi> pricingManagerProvider,
        Provider<ConfigManager> configManagerProvider
    ) {
        this.estimateApiProvider = estimateApiProvider;
        this.pricingManagerProvider = pricingManagerProvider;
        this.configManagerProvider = configManagerProvider;
    }

    @Override
    public NewEstimateViewModel get() {

        // The providers are resolved in argument order; if one throws, no view model is made.
        return provideEstimate(
            estimateApiProvider.get(),
            pricingManagerProvider.get(),
            configManagerProvider.get()
        );
    }

    public static EstimateFactory create(
        Provider<EstimateApi> estimateApiProvider,
        Provider<RemoteApi> pricingManagerProvider,
        Provider<ConfigManager> configManagerProvider
    ) {
        return new EstimateFactory(
            estimateApiProvider,
            pricingManagerProvider,
            configManagerProvider
        );
    }

    /**
     * This can be used without a factory instance, for example from code that already holds the
     * three dependencies.
     */
    public static NewEstimateViewModel provideEstimate(
        EstimateApi estimateApi,
        RemoteApi pricingManager,
        ConfigManager configManager
    ) {
        return new NewEstimateViewModel(
            estimateApi,
            pricingManager,
            configManager
        );
    }
}
