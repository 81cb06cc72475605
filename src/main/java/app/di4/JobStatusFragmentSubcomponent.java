/*
 * Declares the Dagger subcomponent for JobStatusFragment; its Builder makes an injector from a
 * fragment.
 */
package app.di4;

import dagger.android.AndroidInjector;
import app.jobdetail.JobStatusFragment;

@dagger.Subcomponent
public interface JobStatusFragmentSubcomponent extends AndroidInjector<JobStatusFragment> {
    @dagger.Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<JobStatusFragment> {}
}
