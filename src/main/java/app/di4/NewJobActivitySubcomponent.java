/*
 * Subcomponent injecting NewJobActivity; its Builder creates one injector per activity instance.
 */
package app.di4;

import zuper.features.jobs.newjob.NewJobActivity;

@dagger.Subcomponent
public interface NewJobActivitySubcomponent extends dagger.android.AndroidInjector<NewJobActivity> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<NewJobActivity> {}
}
