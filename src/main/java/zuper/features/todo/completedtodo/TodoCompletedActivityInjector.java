package zuper.features.todo.completedtodo;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.prefs.PreferencesHelper;

public final class TodoCompletedActivityInjector implements MembersInjector<TodoCompletedActivity> {
  private final Provider<PreferencesHelper> userSessionProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TodoCompletedActivityInjector(Provider<PreferencesHelper> userSessionProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.userSessionProvider = userSessionProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static void injectUserSession(TodoCompletedActivity instance, PreferencesHelper userSession) {
    instance.userSession = userSession;
  }

  public static void injectViewModelFactory(TodoCompletedActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(TodoCompletedActivity instance) {
    // The user session is set before the view model factory, and onCreate needs both.
    injectUserSession(instance, userSessionProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
