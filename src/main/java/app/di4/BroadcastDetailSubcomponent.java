package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.broadcast.broadcastdetail.BroadcastDetailActivity;

/**
 * Dagger-android injector for BroadcastDetailActivity; the nested factory builds one per instance.
 */
public interface BroadcastDetailSubcomponent extends AndroidInjector<BroadcastDetailActivity> {
    interface BroadcastDetailSubcomponentBuilder extends AndroidInjector.Factory<BroadcastDetailActivity> {

    }
}
