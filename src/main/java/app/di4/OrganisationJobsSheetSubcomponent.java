package app.di4;

import app.customers.list.JobsFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Builder yields an injector bound to one JobsFragment instance (an organisation's jobs sheet).
 */
@Subcomponent
public interface OrganisationJobsSheetSubcomponent extends AndroidInjector<JobsFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<JobsFragment> {}
}
