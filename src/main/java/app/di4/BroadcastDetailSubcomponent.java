/*
 * Dagger subcomponent injecting BroadcastDetailActivity; its nested factory is handed the activity
 * instance and returns an injector bound to it.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import zuper.features.broadcast.broadcastdetail.BroadcastDetailActivity;

@Subcomponent
public interface BroadcastDetailSubcomponent extends AndroidInjector<BroadcastDetailActivity> {
    @Subcomponent.Factory
    interface BroadcastDetailSubcomponentBuilder extends AndroidInjector.Factory<BroadcastDetailActivity> {

    }
}
