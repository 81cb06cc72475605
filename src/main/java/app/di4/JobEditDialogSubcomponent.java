package app.di4;

import app.jobdetail.JobEditDialog;

/**
 * Injects JobEditDialog members; Builder produces the injector for each instance.
 */
public interface JobEditDialogSubcomponent extends dagger.android.AndroidInjector<JobEditDialog> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<JobEditDialog> {}
}
