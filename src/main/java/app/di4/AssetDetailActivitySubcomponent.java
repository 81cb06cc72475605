package app.di4;

import zuper.features.asset.assetdetail.AssetDetailActivity;

/**
 * Injects AssetDetailActivity members; Builder produces the injector for each instance.
 */
public interface AssetDetailActivitySubcomponent extends dagger.android.AndroidInjector<AssetDetailActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<AssetDetailActivity> {}
}
