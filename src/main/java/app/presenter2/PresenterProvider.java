/*
 * Adapts PresenterFactory to the AssistedViewModelFactory interface, so an AssetFilterViewModel
 * can be built from a generic MavericksState.
 */
package app.presenter2;

import com.airbnb.mvrx.MavericksState;
import ui.base.AssistedViewModelFactory;
import ui.base.BaseViewModel;
import javax.inject.Provider;

public final class PresenterProvider implements AssistedViewModelFactory {

	private final PresenterFactory factory;

	PresenterProvider(PresenterFactory factory) {
		this.factory = factory;
	}

	/**
	 * InstanceFactory hands back this same PresenterProvider on every get().
	 */
	public static Provider<Object> provide(PresenterFactory factory) {
		return dagger.internal.InstanceFactory.create(new PresenterProvider(factory));
	}

	public AssetFilterViewModel createPresenter(AssetFilterViewState state) {
		return factory.createPresenter(state);
	}

	/**
	 * A state of any type other than AssetFilterViewState fails the cast with ClassCastException.
	 */
	@Override
	public BaseViewModel createViewModel(MavericksState state) {
		return createPresenter((AssetFilterViewState) state);
	}
}
