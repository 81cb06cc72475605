/*
 * Dagger subcomponent injecting JobProductSelectionFragment; its nested factory receives the
 * fragment and returns the injector bound to that instance.
 */
package app.di4;

import dagger.android.AndroidInjector;
import app.jobs.productlookup.JobProductSelectionFragment;

@dagger.Subcomponent
public interface JobProductSelectionSubcomponent extends AndroidInjector<JobProductSelectionFragment> {
    @dagger.Subcomponent.Factory
    interface JobProductSelectionSubcomponentBuilder extends AndroidInjector.Factory<JobProductSelectionFragment> {

    }
}
