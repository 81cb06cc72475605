/*
 * Dagger members injector for TeamDetailsActivity: injectMembers asks the provider for a factory
 * on each call and writes it into the activity's viewModelFactory field.
 */
package zuper.features.teams.teamlisting;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class TeamDetailsActivityInjector implements MembersInjector<TeamDetailsActivity> {
     private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

     public TeamDetailsActivityInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
         this.viewModelFactoryProvider = viewModelFactoryProvider;
     }

     @Override
     public void injectMembers(TeamDetailsActivity instance) {
         injectViewModelFactory(instance, viewModelFactoryProvider.get());
     }

    /**
     * Writes the package-private field directly, so this class must stay in the activity's
     * package.
     */
    public static void injectViewModelFactory(
            TeamDetailsActivity teamDetailsActivity,
            ViewModelProvider.Factory viewModelFactory) {
        teamDetailsActivity.viewModelFactory = viewModelFactory;
    }
}
