/*
 * Declares the Dagger subcomponent for JobPickerActivity; its Builder makes an injector from an
 * activity.
 */
package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.jobs.jobpicker.JobPickerActivity;

@dagger.Subcomponent
public interface JobPickerActivityInjector extends AndroidInjector<JobPickerActivity> {
    @dagger.Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<JobPickerActivity> {}
}
