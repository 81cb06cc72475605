/*
 * Dagger subcomponent for JobActivitiesFragment; its nested factory builds the injector from the
 * fragment it receives.
 */
package app.di4;

import dagger.android.AndroidInjector;
import app.jobdetail.JobActivitiesFragment;

@dagger.Subcomponent
public interface JobActivitiesSubcomponent extends AndroidInjector<JobActivitiesFragment> {
    @dagger.Subcomponent.Factory
    interface JobActivitiesSubcomponentBuilder extends AndroidInjector.Factory<JobActivitiesFragment> {

    }
}
