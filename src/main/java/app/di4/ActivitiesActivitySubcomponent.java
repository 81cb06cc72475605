/*
 * Lets dagger.android inject ActivitiesActivity: Builder creates an injector for one instance,
 * whose inject call fills its fields.
 */
package app.di4;

import dagger.Subcomponent;

import zuper.features.home.activities.ActivitiesActivity;

@Subcomponent
public interface ActivitiesActivitySubcomponent extends dagger.android.AndroidInjector<ActivitiesActivity> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<ActivitiesActivity> {}
}
