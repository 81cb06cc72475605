/*
 * Adds the asset screens to the graph's maps: Android injector factories keyed by activity or
 * fragment class, view models keyed by class, one intent resolver, and a Mavericks factory keyed
 * by view model class. Three injector subcomponents are declared in this module and two come from
 * app.di4. Each must appear in the module's subcomponents list before its factory can be bound.
 * Apart from the Mavericks entry, every view model here is built in full by its @Provides method
 * on each request.
 */
package com.selronia.android.manager.di;

import android.content.Context;
import androidx.lifecycle.ViewModel;

import app.asset.injection.AssetCardViewModel;
import app.assets.intents.RenraLixIntentFactory;
import app.di.dispatch.JobDetailFragment;
import app.di4.AssetCardActivitySubcomponent;
import app.di4.RenraLixActivitySubcomponent;
import app.intent.IntentResolver;
import app.intent.ViewIntent;
import app.network.HistoryService;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import renralix.RenraLixViewModel;
import zuper.features.asset.assetcard.AssetCardActivity;
import zuper.features.asset.assetformhistory.AssetSubmittedFormsHistoryActivity;
import zuper.features.asset.assetformhistory.SubmittedFormsViewModel;
import zuper.features.asset.editasset.EditAssetActivity;
import zuper.features.asset.editasset.EditAssetViewModel;
import assetstate.EditAssetState;
import javax.inject.Provider;
import ui.base.AssistedViewModelFactory;
import zuper.features.asset.renralix.RenraLixActivity;

/**
 * Assets: the service card opened from the asset detail, the asset picker (ViewIntent.ContactDraft) with
 * its asset sheet, the asset's submitted forms and edit screen (no opener in the app), and their view models.
 */
@Module(subcomponents = {
        AssetCardActivitySubcomponent.class,
        RenraLixActivitySubcomponent.class,
        AssetBindings.AssetSheetSubcomponent.class,
        AssetBindings.FormsHistorySubcomponent.class,
        AssetBindings.EditAssetSubcomponent.class,
})
public abstract class AssetBindings {

    /** Injects the picker's asset sheet (app.di.dispatch.JobDetailFragment). */
    @dagger.Subcomponent
    public interface AssetSheetSubcomponent extends AndroidInjector<JobDetailFragment> {
        /**
         * The class-key map stores this factory. AndroidInjection calls it with the fragment
         * instance to create the subcomponent and inject that fragment.
         */
        @dagger.Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<JobDetailFragment> {}
    }

    // Without this entry, injecting RenraLixActivity would throw, because the dispatching injector
    // finds no factory for its class.
    @Binds
    @IntoMap
    @ClassKey(RenraLixActivity.class)
    abstract AndroidInjector.Factory<?> renraLixActivity(RenraLixActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(JobDetailFragment.class)
    abstract AndroidInjector.Factory<?> assetSheet(AssetSheetSubcomponent.Builder factory);

    // ViewIntent.ContactDraft resolves to the asset picker's opener, which takes no dependencies.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.ContactDraft.class)
    static IntentResolver<?> assetPicker() {
        return new RenraLixIntentFactory();
    }

    // Each request builds a new view model over the graph's HistoryService.
    @Provides
    @IntoMap
    @ViewModelKey(RenraLixViewModel.class)
    static ViewModel renraLixViewModel(HistoryService assets) {
        return new RenraLixViewModel(assets);
    }

    @Binds
    @IntoMap
    @ClassKey(AssetCardActivity.class)
    abstract AndroidInjector.Factory<?> assetCardActivity(AssetCardActivitySubcomponent.Builder factory);

    // Besides the asset service, this view model receives the graph's Context.
    @Provides
    @IntoMap
    @ViewModelKey(AssetCardViewModel.class)
    static ViewModel assetCardViewModel(Context context, HistoryService assets) {
        return new AssetCardViewModel(context, assets);
    }

    // Injects the submitted-forms history activity. It is declared here in the same way as the
    // asset sheet's subcomponent.
    @dagger.Subcomponent
    public interface FormsHistorySubcomponent extends AndroidInjector<AssetSubmittedFormsHistoryActivity> {
        @dagger.Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<AssetSubmittedFormsHistoryActivity> {}
    }

    @Binds
    @IntoMap
    @ClassKey(AssetSubmittedFormsHistoryActivity.class)
    abstract AndroidInjector.Factory<?> formsHistoryActivity(FormsHistorySubcomponent.Builder factory);

    @Provides
    @IntoMap
    @ViewModelKey(SubmittedFormsViewModel.class)
    static ViewModel submittedFormsViewModel(HistoryService assets) {
        return new SubmittedFormsViewModel(assets);
    }

    // Injects the edit-asset activity. Its view model is supplied through the Mavericks map below,
    // not through the plain view-model map.
    @dagger.Subcomponent
    public interface EditAssetSubcomponent extends AndroidInjector<EditAssetActivity> {
        @dagger.Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<EditAssetActivity> {}
    }

    @Binds
    @IntoMap
    @ClassKey(EditAssetActivity.class)
    abstract AndroidInjector.Factory<?> editAssetActivity(EditAssetSubcomponent.Builder factory);

    // Registered under MavericksKey, so this view model is created through the factory with its
    // initial EditAssetState, not by a no-state provider.
    @Provides
    @IntoMap
    @MavericksKey(EditAssetViewModel.class)
    static AssistedViewModelFactory<?, ?> editAssetViewModel(Provider<HistoryService> assets) {
        // The lambda captures a Provider rather than a HistoryService, so the service is fetched
        // from the graph each time a view model is created, once the state is known.
        return (AssistedViewModelFactory<EditAssetViewModel, EditAssetState>) state -> new EditAssetViewModel(state, assets.get());
    }
}
