package app.todo.ui;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;
import app.prefs.PreferencesHelper;

import dagger.MembersInjector;

/**
 * Writes dependencies straight into the fragment's fields, so those fields must stay visible to
 * this package.
 */
public final class TodoDetailInjector implements MembersInjector<TodoDetailFragment> {
  public static void injectDateFormatter(TodoDetailFragment instance,
      NavigationResolver dateFormatter) {
    instance.dateFormatter = dateFormatter;
  }

  public static void injectUserSession(TodoDetailFragment instance, PreferencesHelper userSession) {
    instance.userSession = userSession;
  }

  public static void injectViewModelFactory(TodoDetailFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
