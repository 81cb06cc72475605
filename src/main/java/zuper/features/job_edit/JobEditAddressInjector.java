/*
 * Dagger members injector that fills JobEditAddressActivity's package-private viewModelFactory
 * field, calling the provider on each injectMembers call. The static injectViewModelFactory writes
 * the field directly, which is possible because it is in the same package.
 */
package zuper.features.job_edit;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class JobEditAddressInjector implements MembersInjector<JobEditAddressActivity> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public JobEditAddressInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static void injectViewModelFactory(JobEditAddressActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(JobEditAddressActivity instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
}
