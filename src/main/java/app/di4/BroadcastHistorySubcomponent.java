/*
 * Dagger subcomponent for BroadcastHistoryActivity; the nested factory creates, from one activity
 * instance, the injector that fills its injected members.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import zuper.features.broadcast.broadcasthistory.BroadcastHistoryActivity;

@Subcomponent
public interface BroadcastHistorySubcomponent extends AndroidInjector<BroadcastHistoryActivity> {
    @Subcomponent.Factory
    interface BroadcastHistorySubcomponentBuilder extends AndroidInjector.Factory<BroadcastHistoryActivity> {

    }
}
