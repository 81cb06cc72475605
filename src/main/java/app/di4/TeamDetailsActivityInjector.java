/*
 * Declares the Dagger subcomponent for TeamDetailsActivity; its Builder makes an injector from an
 * activity instance.
 */
package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.teams.teamlisting.TeamDetailsActivity;

@dagger.Subcomponent
public interface TeamDetailsActivityInjector
    extends AndroidInjector<TeamDetailsActivity> {
    @dagger.Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<TeamDetailsActivity> {}
}
