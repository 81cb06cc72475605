/*
 * Injector and Factory types for JobDetailFragment, declared without Dagger annotations.
 */
package app.di4;

import app.jobdetail.JobDetailFragment;

public interface JobDetailFragmentSubcomponent extends dagger.android.AndroidInjector<JobDetailFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<JobDetailFragment> {}
}
