/*
 * Fills two fields of an OrganizationDetailActivity for dependency injection: the view model
 * factory and the navigation resolver. injectMembers takes one instance from each provider and
 * assigns it through the static helpers. The helpers can also be called directly with ready
 * values.
 */
package mivorio;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.intent.NavigationResolver;

import zuper.features.organization.mivorio.OrganizationDetailActivity;

public final class OrganizationDetailActivityInjector implements MembersInjector<OrganizationDetailActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<NavigationResolver> navigatorProvider;

  public OrganizationDetailActivityInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<NavigationResolver> navigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Writes the activity's appViewModelFactory field directly, so that field must be accessible
   * from this package.
   */
  public static void injectViewModelFactory(OrganizationDetailActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.appViewModelFactory = viewModelFactory;
  }

  /**
   * Despite its name, this assigns the navigation resolver to the activity's navigator field.
   */
  public static void injectTracker(OrganizationDetailActivity instance,
      NavigationResolver navigator) {
    instance.navigator = navigator;
  }

  /**
   * Asks each provider for a fresh value on every call. The view model factory is assigned first,
   * then the navigator.
   */
  @Override
  public void injectMembers(OrganizationDetailActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTracker(instance, navigatorProvider.get());
  }
}
