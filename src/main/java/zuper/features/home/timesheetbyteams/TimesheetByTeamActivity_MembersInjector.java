package zuper.features.home.timesheetbyteams;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class TimesheetByTeamActivity_MembersInjector implements MembersInjector<TimesheetByTeamActivity> {
  /**
   * Assigns the factory that onCreate reads, so it must run before onCreate.
   */
  public static void injectViewModelFactory(TimesheetByTeamActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
