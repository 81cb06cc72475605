/*
 * Subcomponent injecting JobAssignmentFragment; its generated Builder creates one injector per
 * fragment instance.
 */
package app.di4;

import app.jobdetail.JobAssignmentFragment;

@dagger.Subcomponent
public interface JobAssignmentFragmentSubcomponent extends dagger.android.AndroidInjector<JobAssignmentFragment> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<JobAssignmentFragment> {}
}
