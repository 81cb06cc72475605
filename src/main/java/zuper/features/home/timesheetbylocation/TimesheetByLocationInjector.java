/*
 * Sets the activity's viewModelFactory field. injectMembers takes a factory from the provider on
 * each call and passes it to the static setter. The setter assigns the package-visible field
 * directly, and it must run before onCreate creates the view model.
 */
package zuper.features.home.timesheetbylocation;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class TimesheetByLocationInjector implements MembersInjector<TimesheetByLocationActivity> {
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TimesheetByLocationInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(TimesheetByLocationActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }


  public static void injectViewModelFactory(TimesheetByLocationActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
