/*
 * Declares the Dagger subcomponent for NavigationFragment; its Builder makes an injector from a
 * fragment.
 */
package app.di4;

import dagger.android.AndroidInjector;
import app.jobdetail.NavigationFragment;

@dagger.Subcomponent
public interface NavigationFragmentSubcomponent extends AndroidInjector<NavigationFragment> {
    @dagger.Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<NavigationFragment> {}
}
