package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.teams.teamemployeepicker.TeamSydeTecActivity;

/**
 * Builder yields an injector bound to one TeamSydeTecActivity instance.
 */
@dagger.Subcomponent
public interface TeamSydeTecActivityInjector
    extends AndroidInjector<TeamSydeTecActivity> {
    @dagger.Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<TeamSydeTecActivity> {}
}
