/*
 * Dagger subcomponent that injects a JobDetailFragment and is created through the nested Builder,
 * which is annotated as its factory.
 */
package app.di.subcomponents;

import dagger.android.AndroidInjector;

import jobdetail.JobDetailFragment;

@dagger.Subcomponent
public interface SettingsSubcomponent extends AndroidInjector<JobDetailFragment> {

    @dagger.Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<JobDetailFragment> {

    }
}
