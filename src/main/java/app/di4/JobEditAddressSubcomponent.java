package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.job_edit.JobEditAddressActivity;

/**
 * Dagger-android injector for JobEditAddressActivity; the nested factory builds one per instance.
 */
public interface JobEditAddressSubcomponent extends AndroidInjector<JobEditAddressActivity> {
    interface JobEditAddressSubcomponentBuilder extends AndroidInjector.Factory<JobEditAddressActivity> {

    }
}
