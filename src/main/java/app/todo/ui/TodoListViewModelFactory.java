package app.todo.ui;

import dagger.internal.Factory;

import app.prefs.PreferencesHelper;

import repository.ProductRepository;

import javax.inject.Provider;

public final class TodoListViewModelFactory implements Factory<TodoListViewModel> {
  private final Provider<ProductRepository> repositoryProvider;

  private final Provider<PreferencesHelper> userSessionProvider;

  public TodoListViewModelFactory(Provider<ProductRepository> repositoryProvider,
      Provider<PreferencesHelper> userSessionProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static TodoListViewModelFactory create(Provider<ProductRepository> repositoryProvider,
      Provider<PreferencesHelper> userSessionProvider) {
    return new TodoListViewModelFactory(repositoryProvider, userSessionProvider);
  }

  public static TodoListViewModel newInstance(ProductRepository repository,
      PreferencesHelper userSession) {
    return new TodoListViewModel(repository, userSession);
  }

  @Override
  public TodoListViewModel get() {
    // Nothing is cached here; keeping a single view model is up to the caller.
    return newInstance(repositoryProvider.get(), userSessionProvider.get());
  }
}
