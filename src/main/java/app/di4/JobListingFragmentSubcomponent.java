package app.di4;

import app.jobs3.JobListingFragment;

/**
 * Injects JobListingFragment; JobListingFragmentExtraSubcomponent targets this same fragment type.
 */
public interface JobListingFragmentSubcomponent extends dagger.android.AndroidInjector<JobListingFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<JobListingFragment> {}
}
