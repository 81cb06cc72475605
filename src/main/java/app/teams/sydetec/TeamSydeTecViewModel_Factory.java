/*
 * Dagger factory for TeamSydeTecViewModel. get() resolves the TeamRepository and ApiService
 * providers and passes them to newInstance, which calls the package-private constructor. As a
 * result, each call builds a new view model whose search subscription starts immediately. create()
 * only stores the providers.
 */
package app.teams.sydetec;

import api.ApiService;

import dagger.internal.Factory;

import team.TeamRepository;

import javax.inject.Provider;

public final class TeamSydeTecViewModel_Factory implements Factory<TeamSydeTecViewModel> {
  private final Provider<TeamRepository> teamRepositoryProvider;

  private final Provider<ApiService> employeeRepositoryProvider;

  public TeamSydeTecViewModel_Factory(Provider<TeamRepository> teamRepositoryProvider,
      Provider<ApiService> employeeRepositoryProvider) {
    this.teamRepositoryProvider = teamRepositoryProvider;
    this.employeeRepositoryProvider = employeeRepositoryProvider;
  }

  @Override
  public TeamSydeTecViewModel get() {
    return newInstance(teamRepositoryProvider.get(), employeeRepositoryProvider.get());
  }

  public static TeamSydeTecViewModel_Factory create(
      Provider<TeamRepository> teamRepositoryProvider,
      Provider<ApiService> employeeRepositoryProvider) {
    return new TeamSydeTecViewModel_Factory(teamRepositoryProvider, employeeRepositoryProvider);
  }

  public static TeamSydeTecViewModel newInstance(TeamRepository teamRepository,
      ApiService employeeRepository) {
    // This works only because the factory shares the view model's package, as the constructor is
    // package-private.
    return new TeamSydeTecViewModel(teamRepository, employeeRepository);
  }
}
