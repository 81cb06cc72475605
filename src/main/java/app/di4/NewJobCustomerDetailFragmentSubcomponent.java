package app.di4;

import app.jobs.newjob.NewJobCustomerDetailFragment;

/**
 * Injects NewJobCustomerDetailFragment members; Builder produces the injector for each instance.
 */
@dagger.Subcomponent
public interface NewJobCustomerDetailFragmentSubcomponent extends dagger.android.AndroidInjector<NewJobCustomerDetailFragment> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<NewJobCustomerDetailFragment> {}
}
