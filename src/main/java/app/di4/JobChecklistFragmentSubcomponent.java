package app.di4;

import app.jobdetail.JobChecklistFragment;

/**
 * Injects JobChecklistFragment members; Builder produces the injector for each instance.
 */
public interface JobChecklistFragmentSubcomponent extends dagger.android.AndroidInjector<JobChecklistFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<JobChecklistFragment> {}
}
