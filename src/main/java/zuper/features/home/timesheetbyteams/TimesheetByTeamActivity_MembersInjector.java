/*
 * Sets the activity's view model factory: injectMembers takes a factory from the stored provider
 * on each call and passes it to the static injectViewModelFactory, which writes the
 * package-visible field directly. This has to run before onCreate reads the factory.
 */
package zuper.features.home.timesheetbyteams;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class TimesheetByTeamActivity_MembersInjector implements MembersInjector<TimesheetByTeamActivity> {
   private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

   public TimesheetByTeamActivity_MembersInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
      this.viewModelFactoryProvider = viewModelFactoryProvider;
   }

   @Override
   public void injectMembers(TimesheetByTeamActivity instance) {
      injectViewModelFactory(instance, viewModelFactoryProvider.get());
   }

  public static void injectViewModelFactory(TimesheetByTeamActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
