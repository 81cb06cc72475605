/*
 * Subcomponent injecting JobDateDialog; its Builder makes one injector per dialog instance.
 */
package app.di4;

import app.jobdetail.JobDateDialog;

@dagger.Subcomponent
public interface JobDateDialogSubcomponent extends dagger.android.AndroidInjector<JobDateDialog> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<JobDateDialog> {}
}
