package app.di4;

import zuper.features.home.activities.ActivitiesActivity;

/**
 * Injects ActivitiesActivity members; Builder produces the injector for each instance.
 */
public interface ActivitiesActivitySubcomponent extends dagger.android.AndroidInjector<ActivitiesActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<ActivitiesActivity> {}
}
