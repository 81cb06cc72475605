package zuper.features.todo.completedtodo;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.prefs.PreferencesHelper;

public final class TodoCompletedActivityInjector implements MembersInjector<TodoCompletedActivity> {

  public static void injectUserSession(TodoCompletedActivity instance, PreferencesHelper userSession) {
    instance.userSession = userSession;
  }

  public static void injectViewModelFactory(TodoCompletedActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
