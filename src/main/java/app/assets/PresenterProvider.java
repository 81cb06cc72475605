package app.assets;

import app.review.ReviewState;
import gk.f_2;
import ui.base.AssistedViewModelFactory;
import ui.base.BaseViewModel;
import um.a_2;

public final class PresenterProvider implements AssistedViewModelFactory {

    private final PresenterFactory factory;

    PresenterProvider(PresenterFactory factory) {
        this.factory = factory;
    }

    public AssetsListingViewModel presenterFor(AssetViewState state) {
        return factory.providePresenter(state);
    }

    public static a_2<Object> create(PresenterFactory factory) {
        return f_2.a(new PresenterProvider(factory));
    }

    /**
     * The cast assumes the caller passes an AssetViewState. Any other ReviewState throws
     * ClassCastException before a view model is made.
     */
    @Override
    public BaseViewModel createViewModel(ReviewState breadcrumb) {
        return presenterFor((AssetViewState) breadcrumb
        );
    }
}
