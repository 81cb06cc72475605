package app.di4;

import dagger.android.AndroidInjector;
import app.notification.NotificationFragment;

/**
 * Dagger-android injector for NotificationFragment; the nested factory builds one per instance.
 */
public interface NotificationSubcomponent extends AndroidInjector<NotificationFragment> {
    interface NotificationSubcomponentBuilder extends AndroidInjector.Factory<NotificationFragment> {

    }
}
