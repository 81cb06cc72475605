package app.di4;

import app.jobs.newjob.NewJobPartsFragment;

/**
 * Injects NewJobPartsFragment members; Builder produces the injector for each instance.
 */
@dagger.Subcomponent
public interface NewJobPartsFragmentSubcomponent extends dagger.android.AndroidInjector<NewJobPartsFragment> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<NewJobPartsFragment> {}
}
