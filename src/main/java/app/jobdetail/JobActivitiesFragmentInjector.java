package app.jobdetail;

import androidx.lifecycle.ViewModelProvider;

import dk.b_2;

public final class JobActivitiesFragmentInjector implements b_2<JobActivitiesFragment> {

    /**
     * Must run before onViewCreated, which builds both view models with this factory.
     */
    public static void injectViewModelFactory(JobActivitiesFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
