/*
 * Dagger subcomponent for AssetCardActivity; Builder.create takes an instance and returns the
 * injector that fills its fields.
 */
package app.di4;

import dagger.Subcomponent;
import zuper.features.asset.assetcard.AssetCardActivity;

@Subcomponent
public interface AssetCardActivitySubcomponent extends dagger.android.AndroidInjector<AssetCardActivity> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<AssetCardActivity> {}
}
