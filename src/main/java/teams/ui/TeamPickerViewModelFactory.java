/*
 * Builds TeamPickerViewModel instances for Dagger from a TeamRepository provider. Each get call
 * takes a repository from the provider and passes it to newInstance, so every call yields a new
 * view model. create and the constructor only store the provider.
 */
package teams.ui;

import team.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

 public final class TeamPickerViewModelFactory implements Factory<TeamPickerViewModel> {
    private final Provider<TeamRepository> repositoryProvider;

    public TeamPickerViewModelFactory(Provider<TeamRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public TeamPickerViewModel get() {
        return newInstance(repositoryProvider.get());
    }

    public static TeamPickerViewModelFactory create(Provider<TeamRepository> repositoryProvider) {
        return new TeamPickerViewModelFactory(repositoryProvider);
    }

    public static TeamPickerViewModel newInstance(TeamRepository repository) {
        return new TeamPickerViewModel(repository);
    }
}
