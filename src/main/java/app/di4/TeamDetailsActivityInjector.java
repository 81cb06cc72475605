package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.teams.teamlisting.TeamDetailsActivity;

/**
 * Builder yields an injector bound to one TeamDetailsActivity instance.
 */
public interface TeamDetailsActivityInjector
    extends AndroidInjector<TeamDetailsActivity> {
    interface Builder extends AndroidInjector.Factory<TeamDetailsActivity> {}
}
