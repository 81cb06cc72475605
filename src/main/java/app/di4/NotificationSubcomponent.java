/*
 * Dagger subcomponent injecting NotificationFragment; its nested factory receives the fragment and
 * returns an injector for it.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.notification.NotificationFragment;

@Subcomponent
public interface NotificationSubcomponent extends AndroidInjector<NotificationFragment> {
    @Subcomponent.Factory
    interface NotificationSubcomponentBuilder extends AndroidInjector.Factory<NotificationFragment> {

    }
}
