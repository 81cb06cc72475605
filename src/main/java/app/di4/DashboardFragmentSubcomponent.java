package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.dashboard.DashboardFragment;

/**
 * Dagger-android injector for DashboardFragment; the nested factory builds one per instance.
 */
@Subcomponent
public interface DashboardFragmentSubcomponent extends AndroidInjector<DashboardFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DashboardFragment> {
    }
}
