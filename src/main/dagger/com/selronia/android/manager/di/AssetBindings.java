package com.selronia.android.manager.di;

import android.content.Context;
import androidx.lifecycle.ViewModel;

import app.asset.injection.AssetCardViewModel;
import app.di4.AssetCardActivitySubcomponent;
import app.network.HistoryService;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import zuper.features.asset.assetcard.AssetCardActivity;

/** Assets: the service card opened from the asset detail, and its view model. */
@Module(subcomponents = {
        AssetCardActivitySubcomponent.class,
})
public abstract class AssetBindings {

    @Binds
    @IntoMap
    @ClassKey(AssetCardActivity.class)
    abstract AndroidInjector.Factory<?> assetCardActivity(AssetCardActivitySubcomponent.Builder factory);

    @Provides
    @IntoMap
    @ViewModelKey(AssetCardViewModel.class)
    static ViewModel assetCardViewModel(Context context, HistoryService assets) {
        return new AssetCardViewModel(context, assets);
    }
}
