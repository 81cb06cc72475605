package app.todo.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

import zuper.features.todo.todolisting.TodoActivity;

public final class TodoActivityInjector implements MembersInjector<TodoActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TodoActivityInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static void injectViewModelFactory(TodoActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(TodoActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
