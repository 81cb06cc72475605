package app.assets;

import app.network.HistoryService;
import um.a_2;

public final class PresenterFactory {
    private final a_2<HistoryService> historyServiceProvider;

    public PresenterFactory(a_2<HistoryService> historyServiceProvider) {
        this.historyServiceProvider = historyServiceProvider;
    }

    /**
     * A new HistoryService is taken from the provider on every call, so presenters share nothing
     * built here.
     */
    public AssetsListingViewModel providePresenter(AssetViewState AssetViewState) {
        return PresenterFactory.newPresenter(AssetViewState, historyServiceProvider.get());
    }

    public static AssetsListingViewModel newPresenter(AssetViewState AssetViewState, HistoryService
            historyService) {
        return new AssetsListingViewModel(AssetViewState, historyService);
    }

    public static PresenterFactory create(a_2<HistoryService> historyServiceProvider) {
        return new PresenterFactory(historyServiceProvider);
    }
}
