/*
 * Dagger subcomponent injecting BulkAssignActivity; its nested factory turns one activity instance
 * into an injector for it.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import zuper.features.jobs.bulkassign.BulkAssignActivity;

@Subcomponent
public interface BulkAssignSubcomponent extends AndroidInjector<BulkAssignActivity> {
    @Subcomponent.Factory
    interface BulkAssignSubcomponentBuilder extends AndroidInjector.Factory<BulkAssignActivity> {

    }
}
