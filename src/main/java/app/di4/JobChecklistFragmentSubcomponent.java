/*
 * Subcomponent injecting JobChecklistFragment; its generated Builder creates one injector per
 * fragment instance.
 */
package app.di4;

import app.jobdetail.JobChecklistFragment;

@dagger.Subcomponent
public interface JobChecklistFragmentSubcomponent extends dagger.android.AndroidInjector<JobChecklistFragment> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<JobChecklistFragment> {}
}
