package app.injection4;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import dagger.MembersInjector;

public final class ScreenMembersInjector implements MembersInjector<FilterDialogFragment> {
  /**
   * The NavigationResolver passed as presenter is stored in the navigator field.
   */
  public static void injectPresenter(FilterDialogFragment instance, NavigationResolver presenter) {
    instance.navigator = presenter;
  }

  public static void injectViewModelFactory(FilterDialogFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
