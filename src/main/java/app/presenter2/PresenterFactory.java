package app.presenter2;

import app.helpers.LokaliseStringProvider;
import app.network.HistoryService;
import um.a_2;

/**
 * Builds AssetFilterViewModel instances, pairing a per-call view state with services taken from
 * the injected providers.
 */
public final class PresenterFactory {

	private final a_2<HistoryService> dataProvider;
	private final a_2<LokaliseStringProvider> configProvider;

	public PresenterFactory(a_2<HistoryService> dataProvider,
	                        a_2<LokaliseStringProvider> configProvider) {
		this.dataProvider = dataProvider;
		this.configProvider = configProvider;
	}

	public static PresenterFactory create(a_2<HistoryService> dataProvider,
	                                      a_2<LokaliseStringProvider> configProvider) {
		return new PresenterFactory(dataProvider, configProvider);
	}

	public static AssetFilterViewModel newPresenter(AssetFilterViewState state,
	                                                HistoryService data,
	                                                LokaliseStringProvider config) {
		return new AssetFilterViewModel(state, data, config);
	}

	/**
	 * Both providers are queried on every call, so each presenter receives whatever they return at
	 * that moment.
	 */
	public AssetFilterViewModel createPresenter(AssetFilterViewState state) {
		return newPresenter(
				state,
				dataProvider.get(),
				configProvider.get()
		);
	}
}
