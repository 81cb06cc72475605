/*
 * Declares the Dagger subcomponent for ScheduleFragment; its Builder makes an injector from a
 * fragment.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.filter.ScheduleFragment;

@Subcomponent
public interface ScheduleFragmentSubcomponent extends AndroidInjector<ScheduleFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ScheduleFragment> {}
}
