package zuper.features.job_edit;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Sets viewModelFactory directly; it must run before the activity's onCreate.
 */
public final class JobEditAddressInjector implements MembersInjector<JobEditAddressActivity> {
    public static void injectViewModelFactory(JobEditAddressActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
