/*
 * Dagger subcomponent for AssetDetailActivity; Builder.create takes the activity and returns an
 * injector whose inject fills its fields.
 */
package app.di4;

import dagger.Subcomponent;

import zuper.features.asset.assetdetail.AssetDetailActivity;

@Subcomponent
public interface AssetDetailActivitySubcomponent extends dagger.android.AndroidInjector<AssetDetailActivity> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<AssetDetailActivity> {}
}
