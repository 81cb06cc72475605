package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.job_checklist.CheckListActivity;

/**
 * Dagger-android injector for CheckListActivity; the nested factory builds one per instance.
 */
public interface CheckListSubcomponent extends AndroidInjector<CheckListActivity> {
    interface CheckListSubcomponentBuilder extends AndroidInjector.Factory<CheckListActivity> {

    }
}
