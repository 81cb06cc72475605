/*
 * Dagger subcomponent injecting JobDetailsActivity; the nested factory is given the activity and
 * returns an injector for it.
 */
package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.job_detail.jobdetail.JobDetailsActivity;

@dagger.Subcomponent
public interface JobDetailsSubcomponent extends AndroidInjector<JobDetailsActivity> {
    @dagger.Subcomponent.Factory
    interface JobDetailsSubcomponentBuilder extends AndroidInjector.Factory<JobDetailsActivity> {

    }
}
