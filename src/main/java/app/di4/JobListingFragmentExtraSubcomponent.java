package app.di4;

import app.jobs3.JobListingFragment;

// A second injector for the same fragment type as JobListingFragmentSubcomponent.
public interface JobListingFragmentExtraSubcomponent extends dagger.android.AndroidInjector<JobListingFragment> {
    /**
     * Builder for this second injector; it also creates one per JobListingFragment instance.
     */
    public interface Builder extends dagger.android.AndroidInjector.Factory<JobListingFragment> {}
}
