package app.di.subcomponents;

import dagger.android.AndroidInjector;

import jobdetail.JobDetailFragment;

/**
 * Injects JobDetailFragment, whatever the interface name suggests.
 */
public interface SettingsSubcomponent extends AndroidInjector<JobDetailFragment> {

    interface Builder extends AndroidInjector.Factory<JobDetailFragment> {

    }
}
