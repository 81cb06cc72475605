/*
 * Dagger subcomponent for JobCardActivity; the nested factory builds an injector from the activity
 * it is given.
 */
package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.job_detail.jobcard.JobCardActivity;

@dagger.Subcomponent
public interface JobCardSubcomponent extends AndroidInjector<JobCardActivity> {
    @dagger.Subcomponent.Factory
    interface JobCardSubcomponentBuilder extends AndroidInjector.Factory<JobCardActivity> {

    }
}
