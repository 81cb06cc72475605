package mivorio;

import androidx.lifecycle.ViewModelProvider;

import dk.b_2;

import app.intent.NavigationResolver;

import zuper.features.organization.mivorio.OrganizationDetailActivity;

/**
 * Assigns dependencies straight into OrganizationDetailActivity fields, so those fields must stay
 * reachable from this package.
 */
public final class OrganizationDetailActivityInjector implements b_2<OrganizationDetailActivity> {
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
