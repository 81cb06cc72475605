package app.injection4;

import androidx.lifecycle.u0_2;

import app.intent.NavigationResolver;

import dk.b_2;

public final class ScreenMembersInjector implements b_2<FilterDialogFragment> {
  /**
   * The NavigationResolver passed as presenter is stored in the navigator field.
   */
  public static void injectPresenter(FilterDialogFragment instance, NavigationResolver presenter) {
    instance.navigator = presenter;
  }

  public static void injectViewModelFactory(FilterDialogFragment instance, u0_2.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
