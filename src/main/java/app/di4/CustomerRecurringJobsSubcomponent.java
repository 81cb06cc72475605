package app.di4;

import dagger.android.AndroidInjector;
import app.inject.members.CustomerRecurringJobsFragment;

/**
 * Dagger-android injector for CustomerRecurringJobsFragment; the nested factory builds one per
 * instance.
 */
public interface CustomerRecurringJobsSubcomponent extends AndroidInjector<CustomerRecurringJobsFragment> {
    interface CustomerRecurringJobsSubcomponentBuilder extends AndroidInjector.Factory<CustomerRecurringJobsFragment> {

    }
}
