/*
 * Injector type for JobFilterDialog, with a nested factory interface that builds one per dialog.
 */
package app.di4;

import dagger.android.AndroidInjector;
import app.ui.layout.JobFilterDialog;

public interface JobFilterSubcomponent extends AndroidInjector<JobFilterDialog> {
    interface JobFilterSubcomponentBuilder extends AndroidInjector.Factory<JobFilterDialog> {

    }
}
