package app.assets;

import com.airbnb.mvrx.MavericksState;
import dagger.internal.InstanceFactory;
import ui.base.AssistedViewModelFactory;
import ui.base.BaseViewModel;
import javax.inject.Provider;

public final class PresenterProvider implements AssistedViewModelFactory {

    private final PresenterFactory factory;

    PresenterProvider(PresenterFactory factory) {
        this.factory = factory;
    }

    public AssetsListingViewModel presenterFor(AssetViewState state) {
        return factory.providePresenter(state);
    }

    public static Provider<Object> create(PresenterFactory factory) {
        return InstanceFactory.create(new PresenterProvider(factory));
    }

    /**
     * The cast assumes the caller passes an AssetViewState. Any other MavericksState throws
     * ClassCastException before a view model is made.
     */
    @Override
    public BaseViewModel createViewModel(MavericksState breadcrumb) {
        return presenterFor((AssetViewState) breadcrumb
        );
    }
}
