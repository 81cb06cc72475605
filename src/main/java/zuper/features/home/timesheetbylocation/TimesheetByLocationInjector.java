package zuper.features.home.timesheetbylocation;

import androidx.lifecycle.ViewModelProvider;

import dk.b_2;

public final class TimesheetByLocationInjector implements b_2<TimesheetByLocationActivity> {

  /**
   * Must be set before onCreate, because the view model is obtained from this factory there.
   */
  public static void injectViewModelFactory(TimesheetByLocationActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
