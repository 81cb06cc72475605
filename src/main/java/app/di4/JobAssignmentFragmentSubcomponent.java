package app.di4;

import app.jobdetail.JobAssignmentFragment;

/**
 * Injects JobAssignmentFragment members; Builder produces the injector for each instance.
 */
public interface JobAssignmentFragmentSubcomponent extends dagger.android.AndroidInjector<JobAssignmentFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<JobAssignmentFragment> {}
}
