/*
 * Declares the Dagger subcomponent for TeamsFragment; its Builder makes an injector from a
 * fragment.
 */
package app.di4;

import dagger.android.AndroidInjector;
import app.teams.ui.TeamsFragment;

@dagger.Subcomponent
public interface TeamsFragmentSubcomponent extends AndroidInjector<TeamsFragment> {
    @dagger.Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<TeamsFragment> {}
}
