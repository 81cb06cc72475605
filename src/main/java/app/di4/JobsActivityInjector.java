package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.jobs.jobs.JobsActivity;

/**
 * Builder yields an injector bound to one JobsActivity instance.
 */
public interface JobsActivityInjector extends AndroidInjector<JobsActivity> {
    interface Builder extends AndroidInjector.Factory<JobsActivity> {}
}
