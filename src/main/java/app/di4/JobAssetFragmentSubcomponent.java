package app.di4;

import app.jobdetail.JobAssetFragment;

/**
 * Injects JobAssetFragment members; Builder produces the injector for each instance.
 */
public interface JobAssetFragmentSubcomponent extends dagger.android.AndroidInjector<JobAssetFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<JobAssetFragment> {}
}
