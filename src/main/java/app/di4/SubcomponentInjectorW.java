package app.di4;

import dagger.android.AndroidInjector;
import app.teams.ui.TeamsFragment;

/**
 * Builder yields an injector bound to one TeamsFragment instance.
 */
public interface SubcomponentInjectorW extends AndroidInjector<TeamsFragment> {
    interface Builder extends AndroidInjector.Factory<TeamsFragment> {}
}
