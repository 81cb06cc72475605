/*
 * Dagger subcomponent injecting JobListingFragment; JobListingFragmentExtraSubcomponent targets
 * the same type without annotations.
 */
package app.di4;

import app.jobs3.JobListingFragment;

@dagger.Subcomponent
public interface JobListingFragmentSubcomponent extends dagger.android.AndroidInjector<JobListingFragment> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<JobListingFragment> {}
}
