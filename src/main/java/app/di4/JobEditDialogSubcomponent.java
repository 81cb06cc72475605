/*
 * Subcomponent injecting JobEditDialog; its Builder makes one injector per dialog instance.
 */
package app.di4;

import app.jobdetail.JobEditDialog;

@dagger.Subcomponent
public interface JobEditDialogSubcomponent extends dagger.android.AndroidInjector<JobEditDialog> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<JobEditDialog> {}
}
