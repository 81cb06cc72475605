package app.di4;

import dagger.android.AndroidInjector;
import app.filter.ScheduleFragment;

/**
 * Builder yields an injector bound to one ScheduleFragment instance.
 */
public interface SubcomponentInjectorN extends AndroidInjector<ScheduleFragment> {
    interface Builder extends AndroidInjector.Factory<ScheduleFragment> {}
}
