package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.broadcast.broadcastlisting.BroadcastsActivity;

/**
 * Dagger-android injector for BroadcastsActivity; the nested factory builds one per instance.
 */
public interface BroadcastListingSubcomponent extends AndroidInjector<BroadcastsActivity> {
    interface BroadcastListingSubcomponentBuilder extends AndroidInjector.Factory<BroadcastsActivity> {

    }
}
