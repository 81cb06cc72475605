package app.todo.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import zuper.features.todo.todolisting.TodoActivity;

public final class TodoActivityInjector implements MembersInjector<TodoActivity> {
  public static void injectViewModelFactory(TodoActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
