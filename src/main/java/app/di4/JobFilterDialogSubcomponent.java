/*
 * Subcomponent injecting JobFilterDialog; its Builder makes one injector per dialog instance.
 */
package app.di4;

import app.ui.layout.JobFilterDialog;

@dagger.Subcomponent
public interface JobFilterDialogSubcomponent extends dagger.android.AndroidInjector<JobFilterDialog> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<JobFilterDialog> {}
}
