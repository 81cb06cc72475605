package mivorio;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

import zuper.features.organization.mivorio.OrganizationDetailActivity;

/**
 * Assigns dependencies straight into OrganizationDetailActivity fields, so those fields must stay
 * reachable from this package.
 */
public final class OrganizationDetailActivityInjector implements MembersInjector<OrganizationDetailActivity> {
  public static void injectViewModelFactory(OrganizationDetailActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.appViewModelFactory = viewModelFactory;
  }

  /**
   * Despite its name, this sets the activity's navigator field.
   */
  public static void injectTracker(OrganizationDetailActivity instance,
      NavigationResolver navigator) {
    instance.navigator = navigator;
  }
}
