/*
 * Builds AssetsListingViewModel instances for a given AssetViewState. Each one is paired with a
 * HistoryService taken from the injected provider at call time. The static newPresenter does the
 * construction, and create wraps a provider in a new factory.
 */
package app.assets;

import app.network.HistoryService;
import javax.inject.Provider;

public final class PresenterFactory {
    private final Provider<HistoryService> historyServiceProvider;

    public PresenterFactory(Provider<HistoryService> historyServiceProvider) {
        this.historyServiceProvider = historyServiceProvider;
    }

    /**
     * The provider is asked again on every call, so each view model gets whatever the provider
     * returns at that moment.
     */
    public AssetsListingViewModel providePresenter(AssetViewState AssetViewState) {
        return PresenterFactory.newPresenter(AssetViewState, historyServiceProvider.get());
    }

    public static AssetsListingViewModel newPresenter(AssetViewState AssetViewState, HistoryService
            historyService) {
        return new AssetsListingViewModel(AssetViewState, historyService);
    }

    public static PresenterFactory create(Provider<HistoryService> historyServiceProvider) {
        return new PresenterFactory(historyServiceProvider);
    }
}
