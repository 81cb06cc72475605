package app.todo.ui;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;
import app.prefs.PreferencesHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TodoDetailInjector implements MembersInjector<TodoDetailFragment> {
  private final Provider<NavigationResolver> navigatorProvider;

  private final Provider<PreferencesHelper> userSessionProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TodoDetailInjector(Provider<NavigationResolver> navigatorProvider, Provider<PreferencesHelper> userSessionProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.userSessionProvider = userSessionProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static void injectNavigator(TodoDetailFragment instance,
      NavigationResolver navigator) {
    instance.navigator = navigator;
  }

  public static void injectUserSession(TodoDetailFragment instance, PreferencesHelper userSession) {
    instance.userSession = userSession;
  }

  public static void injectViewModelFactory(TodoDetailFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Each call asks every provider again, so a provider that is not scoped hands out a new object
   * per injection.
   */
  @Override
  public void injectMembers(TodoDetailFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectUserSession(instance, userSessionProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
