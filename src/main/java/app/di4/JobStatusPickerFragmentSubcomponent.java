/*
 * Declares the Dagger subcomponent for JobStatusPickerFragment; its Builder makes an injector from
 * a fragment instance.
 */
package app.di4;

import dagger.android.AndroidInjector;
import app.jobdetail.JobStatusPickerFragment;

@dagger.Subcomponent
public interface JobStatusPickerFragmentSubcomponent extends AndroidInjector<JobStatusPickerFragment> {
    @dagger.Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<JobStatusPickerFragment> {}
}
