package app.di4;

import zuper.features.jobs.newjob.NewJobActivity;

/**
 * Injects NewJobActivity members; Builder produces the injector for each instance.
 */
public interface NewJobActivitySubcomponent extends dagger.android.AndroidInjector<NewJobActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<NewJobActivity> {}
}
