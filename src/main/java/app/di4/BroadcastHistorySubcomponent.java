package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.broadcast.broadcasthistory.BroadcastHistoryActivity;

/**
 * Dagger-android injector for BroadcastHistoryActivity; the nested factory builds one per
 * instance.
 */
public interface BroadcastHistorySubcomponent extends AndroidInjector<BroadcastHistoryActivity> {
    interface BroadcastHistorySubcomponentBuilder extends AndroidInjector.Factory<BroadcastHistoryActivity> {

    }
}
