package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.teams.teamemployeepicker.TeamSydeTecActivity;

/**
 * Builder yields an injector bound to one TeamSydeTecActivity instance.
 */
public interface TeamSydeTecActivityInjector
    extends AndroidInjector<TeamSydeTecActivity> {
    interface Builder extends AndroidInjector.Factory<TeamSydeTecActivity> {}
}
