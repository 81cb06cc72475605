/*
 * Sets the view model factory on a JobActivitiesFragment, resolving the provider once per
 * injectMembers call. The static helper can set the field without an injector.
 */
package app.jobdetail;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class JobActivitiesFragmentInjector implements MembersInjector<JobActivitiesFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public JobActivitiesFragmentInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static void injectViewModelFactory(JobActivitiesFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(JobActivitiesFragment instance) {
        // Must complete before onViewCreated, which passes viewModelFactory to both view model
        // lookups.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
}
