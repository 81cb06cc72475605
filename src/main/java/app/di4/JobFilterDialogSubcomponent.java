package app.di4;

import app.ui.layout.JobFilterDialog;

/**
 * Injects JobFilterDialog members; Builder produces the injector for each instance.
 */
public interface JobFilterDialogSubcomponent extends dagger.android.AndroidInjector<JobFilterDialog> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<JobFilterDialog> {}
}
