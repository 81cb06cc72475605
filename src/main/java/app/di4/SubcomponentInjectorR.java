package app.di4;

import dagger.android.AndroidInjector;
import app.jobdetail.NavigationFragment;

/**
 * Builder yields an injector bound to one NavigationFragment instance.
 */
public interface SubcomponentInjectorR extends AndroidInjector<NavigationFragment> {
    interface Builder extends AndroidInjector.Factory<NavigationFragment> {}
}
