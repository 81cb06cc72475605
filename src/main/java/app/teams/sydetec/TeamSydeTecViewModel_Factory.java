package app.teams.sydetec;

import api.ApiService;

import gk.e_2;

import team.TeamRepository;

import um.a_2;

/**
 * Builds a new view model on every get(), reading both providers each time.
 */
public final class TeamSydeTecViewModel_Factory implements e_2<TeamSydeTecViewModel> {
  private final a_2<TeamRepository> teamRepositoryProvider;

  private final a_2<ApiService> employeeRepositoryProvider;

  public TeamSydeTecViewModel_Factory(a_2<TeamRepository> teamRepositoryProvider,
      a_2<ApiService> employeeRepositoryProvider) {
    this.teamRepositoryProvider = teamRepositoryProvider;
    this.employeeRepositoryProvider = employeeRepositoryProvider;
  }

  @Override
  public TeamSydeTecViewModel get() {
    return newInstance(teamRepositoryProvider.get(), employeeRepositoryProvider.get());
  }

  public static TeamSydeTecViewModel_Factory create(
      a_2<TeamRepository> teamRepositoryProvider,
      a_2<ApiService> employeeRepositoryProvider) {
    return new TeamSydeTecViewModel_Factory(teamRepositoryProvider, employeeRepositoryProvider);
  }

  /**
   * Static path without providers; the arguments go straight to the package-private constructor.
   */
  public static TeamSydeTecViewModel newInstance(TeamRepository teamRepository,
      ApiService employeeRepository) {
    return new TeamSydeTecViewModel(teamRepository, employeeRepository);
  }
}
