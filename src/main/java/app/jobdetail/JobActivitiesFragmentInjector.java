package app.jobdetail;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class JobActivitiesFragmentInjector implements MembersInjector<JobActivitiesFragment> {

    /**
     * Must run before onViewCreated, which builds both view models with this factory.
     */
    public static void injectViewModelFactory(JobActivitiesFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
