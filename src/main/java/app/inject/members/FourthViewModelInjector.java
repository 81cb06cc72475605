package app.inject.members;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class FourthViewModelInjector
  implements MembersInjector<CustomerRecurringJobsFragment> {

    /**
     * Assigns the field directly, so viewModelFactory must remain non-private and reachable from
     * this package.
     */
    public static void injectViewModelFactory(
        CustomerRecurringJobsFragment instance,
        ViewModelProvider.Factory viewModelFactory
    ) {
        instance.viewModelFactory = viewModelFactory;
    }
}
