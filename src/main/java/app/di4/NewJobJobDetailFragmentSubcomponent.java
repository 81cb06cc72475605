package app.di4;

import app.jobs.newjob.NewJobJobDetailFragment;

/**
 * Injects NewJobJobDetailFragment members; Builder produces the injector for each instance.
 */
@dagger.Subcomponent
public interface NewJobJobDetailFragmentSubcomponent extends dagger.android.AndroidInjector<NewJobJobDetailFragment> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<NewJobJobDetailFragment> {}
}
