package app.teams.ui;

import androidx.lifecycle.ViewModelProvider;

import dk.b_2;

public final class TeamsFragmentInjector implements b_2<TeamsFragment> {
  /**
   * Shares TeamsFragment's package, so the factory field can stay package-private.
   */
  public static void injectViewModelFactory(TeamsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
