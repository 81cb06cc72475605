package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.jobs.bulkassign.BulkAssignActivity;

/**
 * Dagger-android injector for BulkAssignActivity; the nested factory builds one per instance.
 */
public interface BulkAssignSubcomponent extends AndroidInjector<BulkAssignActivity> {
    interface BulkAssignSubcomponentBuilder extends AndroidInjector.Factory<BulkAssignActivity> {

    }
}
