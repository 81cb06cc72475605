package zuper.features.home.timesheetbylocation;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class TimesheetByLocationInjector implements MembersInjector<TimesheetByLocationActivity> {

  /**
   * Must be set before onCreate, because the view model is obtained from this factory there.
   */
  public static void injectViewModelFactory(TimesheetByLocationActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
