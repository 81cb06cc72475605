/*
 * Dagger subcomponent for CheckListActivity; its nested factory builds the injector from the
 * activity it receives.
 */
package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.job_checklist.CheckListActivity;

@dagger.Subcomponent
public interface CheckListSubcomponent extends AndroidInjector<CheckListActivity> {
    @dagger.Subcomponent.Factory
    interface CheckListSubcomponentBuilder extends AndroidInjector.Factory<CheckListActivity> {

    }
}
