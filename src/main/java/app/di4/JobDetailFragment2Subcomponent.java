/*
 * Dagger subcomponent for JobDetailFragment2; its nested factory builds the injector from the
 * fragment it receives.
 */
package app.di4;

import dagger.android.AndroidInjector;
import app.jobdetail.JobDetailFragment2;

@dagger.Subcomponent
public interface JobDetailFragment2Subcomponent extends AndroidInjector<JobDetailFragment2> {
    @dagger.Subcomponent.Factory
    interface JobDetailFragment2SubcomponentBuilder extends AndroidInjector.Factory<JobDetailFragment2> {

    }
}
