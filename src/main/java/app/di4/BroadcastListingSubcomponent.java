/*
 * Dagger subcomponent that injects BroadcastsActivity; the nested factory takes that activity and
 * returns the injector for it.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import zuper.features.broadcast.broadcastlisting.BroadcastsActivity;

@Subcomponent
public interface BroadcastListingSubcomponent extends AndroidInjector<BroadcastsActivity> {
    @Subcomponent.Factory
    interface BroadcastListingSubcomponentBuilder extends AndroidInjector.Factory<BroadcastsActivity> {

    }
}
