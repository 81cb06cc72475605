/*
 * Declares a Dagger subcomponent for injecting ConfigurationSyncActivity; the nested Builder is
 * its factory, producing an injector for a passed activity.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import zuper.features.auth.configurationsync.ConfigurationSyncActivity;

@Subcomponent
public interface ConfigurationSyncActivityInjector
    extends AndroidInjector<ConfigurationSyncActivity> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ConfigurationSyncActivity> {}
}
