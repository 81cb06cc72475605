/*
 * Builds FilterViewModel objects for Dagger from an ApiService provider and a TeamRepository
 * provider. get asks each provider in turn and passes both results to newInstance, which calls the
 * constructor. create only wraps the two providers, and newInstance can also be called directly
 * with ready values.
 */
package app.inject;

import api.ApiService;

import team.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DualProviderFactory implements Factory<FilterViewModel> {
    private final Provider<ApiService> firstProvider;
    private final Provider<TeamRepository> secondProvider;

    public DualProviderFactory(Provider<ApiService> firstProvider, Provider<TeamRepository> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public FilterViewModel get() {
        return newInstance(this.firstProvider.get(), this.secondProvider.get());
    }

    public static DualProviderFactory create(Provider<ApiService> firstProvider, Provider<TeamRepository> secondProvider) {
        return new DualProviderFactory(firstProvider, secondProvider);
    }

    public static FilterViewModel newInstance(ApiService apiService, TeamRepository teamRepository) {
        return new FilterViewModel(apiService, teamRepository);
    }
}
