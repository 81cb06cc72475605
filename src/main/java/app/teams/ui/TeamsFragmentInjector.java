package app.teams.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class TeamsFragmentInjector implements MembersInjector<TeamsFragment> {
  /**
   * Shares TeamsFragment's package, so the factory field can stay package-private.
   */
  public static void injectViewModelFactory(TeamsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
