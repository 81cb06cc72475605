package com.selronia.android.manager.di;

import androidx.lifecycle.ViewModel;

import app.broadcast.BroadcastRepository;
import app.broadcast.injection.BroadcastDetailViewModel;
import app.broadcast2.BroadcastViewModel;
import app.di4.BroadcastDetailSubcomponent;
import app.di4.BroadcastListingSubcomponent;
import app.di4.NewBroadcastActivitySubcomponent;
import app.history.HistoryViewModel;
import app.intent.IntentResolver;
import app.intent.ViewIntent;
import app.model3.BroadcastDetailIntentFactory;
import app.model3.BroadcastsIntentFactory;
import app.model3.NewBroadcastIntentFactory;
import app.upload3.RemoteApi;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import history.HistoryRepository;
import zuper.features.broadcast.broadcastdetail.BroadcastDetailActivity;
import zuper.features.broadcast.broadcastlisting.BroadcastsActivity;
import zuper.features.broadcast.newbroadcast.NewBroadcastActivity;

/**
 * Broadcasts: the feed, one broadcast and a new one; their injectors, view models and the view
 * intents that open them.
 */
@Module(subcomponents = {
        BroadcastListingSubcomponent.class,
        BroadcastDetailSubcomponent.class,
        NewBroadcastActivitySubcomponent.class,
})
public abstract class BroadcastBindings {

    @Binds
    @IntoMap
    @ClassKey(BroadcastsActivity.class)
    abstract AndroidInjector.Factory<?> broadcastsActivity(BroadcastListingSubcomponent.BroadcastListingSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(BroadcastDetailActivity.class)
    abstract AndroidInjector.Factory<?> broadcastDetailActivity(BroadcastDetailSubcomponent.BroadcastDetailSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(NewBroadcastActivity.class)
    abstract AndroidInjector.Factory<?> newBroadcastActivity(NewBroadcastActivitySubcomponent.Builder factory);

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.Close.class)
    static IntentResolver<?> broadcasts() {
        return new BroadcastsIntentFactory();
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.SelectBroadcast.class)
    static IntentResolver<?> broadcastDetail() {
        return new BroadcastDetailIntentFactory();
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.Reload.class)
    static IntentResolver<?> newBroadcast() {
        return new NewBroadcastIntentFactory();
    }

    @Provides
    @IntoMap
    @ViewModelKey(HistoryViewModel.class)
    static ViewModel historyViewModel(HistoryRepository repository) {
        return new HistoryViewModel(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(BroadcastDetailViewModel.class)
    static ViewModel broadcastDetailViewModel(BroadcastRepository repository) {
        return new BroadcastDetailViewModel(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(BroadcastViewModel.class)
    static ViewModel broadcastViewModel(BroadcastRepository repository, RemoteApi remoteApi) {
        return new BroadcastViewModel(repository, remoteApi);
    }
}
