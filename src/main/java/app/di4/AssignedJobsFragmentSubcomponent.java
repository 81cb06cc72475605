package app.di4;

import app.jobdetail.AssignedJobsFragment;

/**
 * Injects AssignedJobsFragment members; Builder produces the injector for each instance.
 */
@dagger.Subcomponent
public interface AssignedJobsFragmentSubcomponent extends dagger.android.AndroidInjector<AssignedJobsFragment> {
    @dagger.Subcomponent.Factory
    interface Builder extends dagger.android.AndroidInjector.Factory<AssignedJobsFragment> {}
}
