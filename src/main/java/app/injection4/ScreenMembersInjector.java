/*
 * Sets the navigator and viewModelFactory fields of a FilterDialogFragment from two providers.
 * injectMembers fetches one value from each provider and routes it through the static setters.
 * injectPresenter writes the NavigationResolver into the fragment's navigator field.
 */
package app.injection4;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ScreenMembersInjector implements MembersInjector<FilterDialogFragment> {
  private final Provider<NavigationResolver> presenterProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ScreenMembersInjector(Provider<NavigationResolver> presenterProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.presenterProvider = presenterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static void injectPresenter(FilterDialogFragment instance, NavigationResolver presenter) {
    instance.navigator = presenter;
  }

  public static void injectViewModelFactory(FilterDialogFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The order of the two calls does not matter, since the setters write separate fields and read
   * nothing from the fragment.
   */
  @Override
  public void injectMembers(FilterDialogFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
