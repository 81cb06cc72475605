/*
 * Declares the Dagger subcomponent for JobsActivity; its Builder makes an injector from an
 * activity.
 */
package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.jobs.jobs.JobsActivity;

@dagger.Subcomponent
public interface JobsActivityInjector extends AndroidInjector<JobsActivity> {
    @dagger.Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<JobsActivity> {}
}
