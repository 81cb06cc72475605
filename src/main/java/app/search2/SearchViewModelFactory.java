/*
 * Builds SearchViewModel for dependency injection. get asks the held provider for a
 * HistoryRepository each time and passes it through newInstance, so every call yields a new view
 * model.
 */
package app.search2;

import history.HistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModelFactory implements Factory<SearchViewModel> {
    private final Provider<HistoryRepository> provider;

    public SearchViewModelFactory(Provider<HistoryRepository> provider2) {
        this.provider = provider2;
    }

    public static SearchViewModelFactory create(Provider<HistoryRepository> provider2) {
        return new SearchViewModelFactory(provider2);
    }

    /**
     * Static path for callers that already hold a repository.
     */
    public static SearchViewModel newInstance(HistoryRepository repository) {
        return new SearchViewModel(repository);
    }

    @Override
    public SearchViewModel get() {
        return newInstance(this.provider.get());
    }
}
