/*
 * Dagger members injector for TeamSydeTecActivity. injectMembers resolves a
 * ViewModelProvider.Factory from its provider and assigns it directly to the activity's
 * viewModelFactory field through the static injectViewModelFactory. The provider is resolved again
 * on every injectMembers call.
 */
package app.teams.sydetec;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

import zuper.features.teams.teamemployeepicker.TeamSydeTecActivity;

public final class TeamSydeTecActivity_MembersInjector implements MembersInjector<TeamSydeTecActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TeamSydeTecActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static void injectViewModelFactory(TeamSydeTecActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(TeamSydeTecActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
