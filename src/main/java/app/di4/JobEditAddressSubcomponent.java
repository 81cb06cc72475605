/*
 * Dagger subcomponent for JobEditAddressActivity; its nested factory turns the received activity
 * into the injector bound to it.
 */
package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.job_edit.JobEditAddressActivity;

@dagger.Subcomponent
public interface JobEditAddressSubcomponent extends AndroidInjector<JobEditAddressActivity> {
    @dagger.Subcomponent.Factory
    interface JobEditAddressSubcomponentBuilder extends AndroidInjector.Factory<JobEditAddressActivity> {

    }
}
