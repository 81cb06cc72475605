package app.teams.sydetec;

import androidx.lifecycle.ViewModelProvider;

import dk.b_2;

import zuper.features.teams.teamemployeepicker.TeamSydeTecActivity;

public final class TeamSydeTecActivity_MembersInjector implements b_2<TeamSydeTecActivity> {
  /**
   * Writes the factory straight into the activity's field; a null factory is stored as is.
   */
  public static void injectViewModelFactory(TeamSydeTecActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
