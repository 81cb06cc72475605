/*
 * Subcomponent injecting JobAssetFragment; its Builder creates one injector per fragment instance.
 */
package app.di4;

import app.jobdetail.JobAssetFragment;

@dagger.Subcomponent
public interface JobAssetFragmentSubcomponent extends dagger.android.AndroidInjector<JobAssetFragment> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<JobAssetFragment> {}
}
