package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.auth.configurationsync.ConfigurationSyncActivity;

/**
 * Builder yields an injector bound to one ConfigurationSyncActivity instance.
 */
public interface ConfigurationSyncActivityInjector
    extends AndroidInjector<ConfigurationSyncActivity> {
    interface Builder extends AndroidInjector.Factory<ConfigurationSyncActivity> {}
}
