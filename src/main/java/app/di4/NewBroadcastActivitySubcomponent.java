package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import zuper.features.broadcast.newbroadcast.NewBroadcastActivity;

/**
 * Dagger-android injector for NewBroadcastActivity; the nested factory builds one per instance.
 */
@Subcomponent
public interface NewBroadcastActivitySubcomponent extends AndroidInjector<NewBroadcastActivity> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<NewBroadcastActivity> {
    }
}
