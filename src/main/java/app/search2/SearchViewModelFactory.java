package app.search2;

import history.HistoryRepository;

import gk.e_2;

import um.a_2;

/**
 * Builds SearchViewModel from a HistoryRepository provider.
 */
public final class SearchViewModelFactory implements e_2<SearchViewModel> {
    private final a_2<HistoryRepository> provider;

    public SearchViewModelFactory(a_2<HistoryRepository> provider2) {
        this.provider = provider2;
    }

    public static SearchViewModelFactory create(a_2<HistoryRepository> provider2) {
        return new SearchViewModelFactory(provider2);
    }

    public static SearchViewModel newInstance(HistoryRepository repository) {
        return new SearchViewModel(repository);
    }

    @Override
    public SearchViewModel get() {
        return newInstance(this.provider.get());
    }
}
