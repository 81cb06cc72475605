package app.di4;

import app.jobs.newjob.NewJobAddressDetailFragment;

/**
 * Injects NewJobAddressDetailFragment members; Builder produces the injector for each instance.
 */
@dagger.Subcomponent
public interface NewJobAddressDetailFragmentSubcomponent extends dagger.android.AndroidInjector<NewJobAddressDetailFragment> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<NewJobAddressDetailFragment> {}
}
