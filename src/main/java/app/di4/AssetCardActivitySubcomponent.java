package app.di4;

import zuper.features.asset.assetcard.AssetCardActivity;

/**
 * Injects AssetCardActivity members; Builder produces the injector for each instance.
 */
public interface AssetCardActivitySubcomponent extends dagger.android.AndroidInjector<AssetCardActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<AssetCardActivity> {}
}
