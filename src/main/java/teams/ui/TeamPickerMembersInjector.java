/*
 * Supplies a TeamPickerActivity with its ViewModelProvider.Factory as a Dagger MembersInjector.
 * Each injectMembers call takes a value from the stored provider, and injectViewModelFactory
 * assigns it to the activity's viewModelFactory field. Callers can also use the static method to
 * set that field directly.
 */
package teams.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import zuper.features.teams.teampicker.TeamPickerActivity;

 public final class TeamPickerMembersInjector implements MembersInjector<TeamPickerActivity> {
     private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

     public TeamPickerMembersInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
         this.viewModelFactoryProvider = viewModelFactoryProvider;
     }

     @Override
     public void injectMembers(TeamPickerActivity instance) {
         injectViewModelFactory(instance, viewModelFactoryProvider.get());
     }


     public static void injectViewModelFactory(TeamPickerActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
