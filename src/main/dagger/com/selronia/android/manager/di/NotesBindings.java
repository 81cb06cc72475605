package com.selronia.android.manager.di;

import analytics.AnalyticsManager;
import app.di4.BrareDexSubcomponent;
import app.di4.SubcomponentInjectorO;
import app.job3.JobService;
import app.prefs.PreferencesHelper;
import app.upload.UploadQueue;
import app.upload3.RemoteApi;
import app.user2.StateSource;
import braredex.BrareDexDialogFragment;
import braredex.BrareDexFragment;
import braredex.BrareDexRedesignViewModel;
import braredex.BrareDexViewState;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.inject.Provider;
import ui.base.AssistedViewModelFactory;

/** Notes and attachments: the job notes tab, its note sheet, their view model. */
@Module(subcomponents = {BrareDexSubcomponent.class, SubcomponentInjectorO.class})
public abstract class NotesBindings {

    @Binds
    @IntoMap
    @ClassKey(BrareDexFragment.class)
    abstract AndroidInjector.Factory<?> brareDexFragment(BrareDexSubcomponent.BrareDexSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(BrareDexDialogFragment.class)
    abstract AndroidInjector.Factory<?> brareDexDialogFragment(SubcomponentInjectorO.Builder factory);

    @Provides
    @IntoMap
    @MavericksKey(BrareDexRedesignViewModel.class)
    static AssistedViewModelFactory<?, ?> brareDexRedesignViewModel(Provider<JobService> jobs, Provider<RemoteApi> misc,
            Provider<UploadQueue> uploads, Provider<PreferencesHelper> preferences, Provider<StateSource> dispatchers,
            Provider<AnalyticsManager> analytics) {
        return (AssistedViewModelFactory<BrareDexRedesignViewModel, BrareDexViewState>) state ->
                new BrareDexRedesignViewModel(state, jobs.get(), misc.get(), uploads.get(), preferences.get(),
                        dispatchers.get(), analytics.get());
    }
}
