/*
 * Declares the Dagger subcomponent for StatsByCategoryActivity; Builder is the factory that makes
 * its injector from an activity instance.
 */
package app.di4;

import dagger.Subcomponent;

import dagger.android.AndroidInjector;
import zuper.features.home.statsbycategory.StatsByCategoryActivity;

@Subcomponent
public interface StatsByCategoryActivityInjector
    extends AndroidInjector<StatsByCategoryActivity> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<StatsByCategoryActivity> {}
}
