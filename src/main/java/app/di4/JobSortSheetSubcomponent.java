package app.di4;

import app.jobs3.JobSortSheet;

/**
 * Injects JobSortSheet members; Builder produces the injector for each instance.
 */
@dagger.Subcomponent
public interface JobSortSheetSubcomponent extends dagger.android.AndroidInjector<JobSortSheet> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<JobSortSheet> {}
}
