package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.home.statsbycategory.StatsByCategoryActivity;

/**
 * Builder yields an injector bound to one StatsByCategoryActivity instance.
 */
public interface StatsByCategoryActivityInjector
    extends AndroidInjector<StatsByCategoryActivity> {
    interface Builder extends AndroidInjector.Factory<StatsByCategoryActivity> {}
}
