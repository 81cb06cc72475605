/*
 * Creates AssetFilterViewModel instances whose view state is given at call time, while the
 * HistoryService and LokaliseStringProvider come from providers kept since construction.
 * createPresenter fetches both services and forwards them with the state to newPresenter. Callers
 * that already hold all three values can call newPresenter directly. The class implements no
 * provider interface itself; PresenterProvider wraps it for that role.
 */
package app.presenter2;

import app.helpers.LokaliseStringProvider;
import app.network.HistoryService;
import javax.inject.Provider;

public final class PresenterFactory {

	private final Provider<HistoryService> dataProvider;
	private final Provider<LokaliseStringProvider> configProvider;

	public PresenterFactory(Provider<HistoryService> dataProvider,
	                        Provider<LokaliseStringProvider> configProvider) {
		this.dataProvider = dataProvider;
		this.configProvider = configProvider;
	}

	public static PresenterFactory create(Provider<HistoryService> dataProvider,
	                                      Provider<LokaliseStringProvider> configProvider) {
		return new PresenterFactory(dataProvider, configProvider);
	}

	public static AssetFilterViewModel newPresenter(AssetFilterViewState state,
	                                                HistoryService data,
	                                                LokaliseStringProvider config) {
		return new AssetFilterViewModel(state, data, config);
	}

	public AssetFilterViewModel createPresenter(AssetFilterViewState state) {
		return newPresenter(
				state,
				dataProvider.get(),
				configProvider.get()
		);
	}
}
