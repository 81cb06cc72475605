package zuper.features.todo.completedtodo;

import androidx.lifecycle.ViewModelProvider;

import dk.b_2;

import app.prefs.PreferencesHelper;

public final class TodoCompletedActivityInjector implements b_2<TodoCompletedActivity> {

  public static void injectUserSession(TodoCompletedActivity instance, PreferencesHelper userSession) {
    instance.userSession = userSession;
  }

  public static void injectViewModelFactory(TodoCompletedActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
