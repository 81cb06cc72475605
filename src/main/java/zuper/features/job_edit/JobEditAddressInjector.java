package zuper.features.job_edit;

import androidx.lifecycle.ViewModelProvider;

import dk.b_2;

/**
 * Sets viewModelFactory directly; it must run before the activity's onCreate.
 */
public final class JobEditAddressInjector implements b_2<JobEditAddressActivity> {
    public static void injectViewModelFactory(JobEditAddressActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
