/*
 * Dagger subcomponent injecting JobAssignmentActivity; the nested factory receives the activity
 * and returns an injector for it.
 */
package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.job_detail.JobAssignmentActivity;

@dagger.Subcomponent
public interface JobAssignmentSubcomponent extends AndroidInjector<JobAssignmentActivity> {
    @dagger.Subcomponent.Factory
    interface JobAssignmentSubcomponentBuilder extends AndroidInjector.Factory<JobAssignmentActivity> {

    }
}
