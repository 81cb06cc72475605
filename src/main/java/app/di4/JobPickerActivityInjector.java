package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.jobs.jobpicker.JobPickerActivity;

/**
 * Builder yields an injector bound to one JobPickerActivity instance.
 */
public interface JobPickerActivityInjector extends AndroidInjector<JobPickerActivity> {
    interface Builder extends AndroidInjector.Factory<JobPickerActivity> {}
}
