/*
 * Registers the notes and attachments screens, and the upload queue's service and receiver, with
 * Dagger. Class keys map the builders of the seven listed subcomponents to the Android class each
 * injects, so a fragment, activity, service or receiver calling inject finds its injector.
 * View-intent keys map to lambdas that build intents for the web view and the new-note screen. Two
 * Mavericks entries supply AssistedViewModelFactory lambdas whose Providers are read only when a
 * view model is built.
 */
package com.selronia.android.manager.di;

import analytics.AnalyticsManager;
import android.content.Context;
import app.attachments.NewNoteViewModel;
import app.config2.ConfigManager;
import app.di4.BrareDexSubcomponent;
import app.di4.NewNoteRedesignActivitySubcomponent;
import app.helpers.LokaliseStringProvider;
import app.notes2.NewNoteViewState;
import app.di4.BrareDexDialogFragmentSubcomponent;
import app.di4.UploadQueueForegroundServiceSubcomponent;
import app.di4.UploadingActionBroadcastReceiverSubcomponent;
import app.di4.VideoPlayerActivitySubcomponent;
import app.di4.WebViewActivityInjector;
import app.intent.IntentResolver;
import app.intent.ViewIntent;
import app.job3.JobService;
import app.prefs.PreferencesHelper;
import app.upload.UploadQueue;
import app.upload3.RemoteApi;
import app.user2.StateSource;
import braredex.BrareDexDialogFragment;
import braredex.BrareDexFragment;
import braredex.BrareDexRedesignViewModel;
import braredex.BrareDexViewState;
import customerapi.CustomerApi;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.inject.Provider;
import ui.base.AssistedViewModelFactory;
import zuper.features.notes.newnoteredesign.NewNoteRedesignActivity;
import zuper.features.notes.videoplayer.VideoPlayerActivity;
import zuper.features.shared.webview.WebViewActivity;
import zuper.libraries.uploadqueue.UploadQueueForegroundService;
import zuper.libraries.uploadqueue.UploadingActionBroadcastReceiver;

/** Notes and attachments: the job notes tab, its note sheet, their view model; a new note (a job's, or a customer's from the customer's notes tab); files and links opened in the web view; the upload queue's notification service and its action receiver. */
@Module(subcomponents = {BrareDexSubcomponent.class, BrareDexDialogFragmentSubcomponent.class, WebViewActivityInjector.class,
        NewNoteRedesignActivitySubcomponent.class, VideoPlayerActivitySubcomponent.class,
        UploadQueueForegroundServiceSubcomponent.class, UploadingActionBroadcastReceiverSubcomponent.class})
public abstract class NotesBindings {

    // BrareDexSubcomponent exposes a BrareDexSubcomponentBuilder rather than a Builder; @Binds
    // accepts it because that type is an AndroidInjector.Factory.
    @Binds
    @IntoMap
    @ClassKey(BrareDexFragment.class)
    abstract AndroidInjector.Factory<?> brareDexFragment(BrareDexSubcomponent.BrareDexSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(BrareDexDialogFragment.class)
    abstract AndroidInjector.Factory<?> brareDexDialogFragment(BrareDexDialogFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(WebViewActivity.class)
    abstract AndroidInjector.Factory<?> webViewActivity(WebViewActivityInjector.Builder factory);

    // The service is keyed by class, like the screens' injectors. Without this entry,
    // dagger.android's dispatching injector would find no factory for it and throw when the
    // service asks to be injected.
    @Binds
    @IntoMap
    @ClassKey(UploadQueueForegroundService.class)
    abstract AndroidInjector.Factory<?> uploadQueueService(UploadQueueForegroundServiceSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(UploadingActionBroadcastReceiver.class)
    abstract AndroidInjector.Factory<?> uploadingActionReceiver(UploadingActionBroadcastReceiverSubcomponent.Builder factory);

    // The lambda captures these Providers and reads them on every createViewModel call, not when
    // Dagger builds the map.
    @Provides
    @IntoMap
    @MavericksKey(BrareDexRedesignViewModel.class)
    static AssistedViewModelFactory<?, ?> brareDexRedesignViewModel(Provider<JobService> jobs, Provider<RemoteApi> misc,
            Provider<UploadQueue> uploads, Provider<PreferencesHelper> preferences, Provider<StateSource> dispatchers,
            Provider<AnalyticsManager> analytics) {
        // The cast gives the lambda concrete type arguments, so its parameter is typed as
        // BrareDexViewState for the constructor.
        return (AssistedViewModelFactory<BrareDexRedesignViewModel, BrareDexViewState>) state ->
                new BrareDexRedesignViewModel(state, jobs.get(), misc.get(), uploads.get(), preferences.get(),
                        dispatchers.get(), analytics.get());
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.FileOpened.class)
    static IntentResolver<?> fileOpened() {
        // The title falls back to the URL. A key with no file name passes its URL as both
        // arguments; otherwise the file name goes first and the URL second. The IntentResolver
        // cast types key as FileOpened, so its getters need no cast.
        return (IntentResolver<ViewIntent.FileOpened>) (context, key) -> WebViewActivity.Companion.createIntent(context,
                key.getFileName() != null ? key.getFileName() : key.getUrl(), key.getUrl());
    }

    // NewNoteRedesignActivity is reached by both the AddNote and CustomerNoted keys below, but it
    // needs only this one injector entry.
    @Binds
    @IntoMap
    @ClassKey(NewNoteRedesignActivity.class)
    abstract AndroidInjector.Factory<?> newNoteRedesignActivity(NewNoteRedesignActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(VideoPlayerActivity.class)
    abstract AndroidInjector.Factory<?> videoPlayerActivity(VideoPlayerActivitySubcomponent.Builder factory);

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.AddNote.class)
    static IntentResolver<?> addNote() {
        // The key's job UID and work-order number go straight to NewNoteRedesignActivity's
        // createIntent, with no checks here.
        return (IntentResolver<ViewIntent.AddNote>) (context, key) -> NewNoteRedesignActivity.Companion.createIntent(context,
                key.getJobUid(), key.getWorkOrderNumber());
    }

    /** A customer's new note, from the customer's notes tab: the key's note is the customer's name. */
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.CustomerNoted.class)
    static IntentResolver<?> customerNote() {
        // This uses createCustomerIntent rather than createIntent, so the same activity opens for
        // a customer, identified by the customer UID instead of a job.
        return (IntentResolver<ViewIntent.CustomerNoted>) (context, key) -> NewNoteRedesignActivity.Companion.createCustomerIntent(context,
                key.getCustomerUid(), key.getNote());
    }

    @Provides
    @IntoMap
    @MavericksKey(NewNoteViewModel.class)
    static AssistedViewModelFactory<?, ?> newNoteViewModel(Provider<Context> context, Provider<PreferencesHelper> preferences,
            Provider<JobService> jobs, Provider<RemoteApi> misc, Provider<CustomerApi> customers, Provider<UploadQueue> uploads,
            Provider<AnalyticsManager> analytics, Provider<LokaliseStringProvider> strings, Provider<ConfigManager> config) {
        // Each call builds a new NewNoteViewModel from the given state and the nine dependencies,
        // read from their Providers at that moment.
        return (AssistedViewModelFactory<NewNoteViewModel, NewNoteViewState>) state -> new NewNoteViewModel(state, context.get(),
                preferences.get(), jobs.get(), misc.get(), customers.get(), uploads.get(), analytics.get(), strings.get(), config.get());
    }
}
