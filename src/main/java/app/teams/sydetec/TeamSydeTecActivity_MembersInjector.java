package app.teams.sydetec;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import zuper.features.teams.teamemployeepicker.TeamSydeTecActivity;

public final class TeamSydeTecActivity_MembersInjector implements MembersInjector<TeamSydeTecActivity> {
  /**
   * Writes the factory straight into the activity's field; a null factory is stored as is.
   */
  public static void injectViewModelFactory(TeamSydeTecActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
