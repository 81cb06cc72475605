/*
 * Dagger subcomponent injecting CustomerRecurringJobsFragment; its nested factory is given the
 * fragment and returns the injector for that instance.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.inject.members.CustomerRecurringJobsFragment;

@Subcomponent
public interface CustomerRecurringJobsSubcomponent extends AndroidInjector<CustomerRecurringJobsFragment> {
    @Subcomponent.Factory
    interface CustomerRecurringJobsSubcomponentBuilder extends AndroidInjector.Factory<CustomerRecurringJobsFragment> {

    }
}
