/*
 * Declares the Dagger subcomponent for JobFilterFragment; its Builder makes an injector from a
 * fragment.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.filter.JobFilterFragment;

@Subcomponent
public interface JobFilterFragmentSubcomponent extends AndroidInjector<JobFilterFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<JobFilterFragment> {}
}
