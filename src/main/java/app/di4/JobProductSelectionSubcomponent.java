package app.di4;

import dagger.android.AndroidInjector;
import app.jobs.productlookup.JobProductSelectionFragment;

/**
 * Dagger-android injector for JobProductSelectionFragment; the nested factory builds one per
 * instance.
 */
public interface JobProductSelectionSubcomponent extends AndroidInjector<JobProductSelectionFragment> {
    interface JobProductSelectionSubcomponentBuilder extends AndroidInjector.Factory<JobProductSelectionFragment> {

    }
}
