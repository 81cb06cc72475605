package app.di4;

import app.jobdetail.JobDateDialog;

/**
 * Injects JobDateDialog members; Builder produces the injector for each instance.
 */
public interface JobDateDialogSubcomponent extends dagger.android.AndroidInjector<JobDateDialog> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<JobDateDialog> {}
}
