package app.detail.injection;

import androidx.lifecycle.u0_2;

import app.prefs.PreferencesHelper;

import app.user2.PermissionChecker;

import dk.b_2;

/**
 * Three independent setters on EstimateViewModel; each assigns a different field, so they can run
 * in any order, and null is stored unchanged.
 */
public final class DetailPresenterMembersInjector implements b_2<EstimateViewModel> {
  public static void injectPresenter(EstimateViewModel instance, PermissionChecker presenter) {
    instance.permissionChecker = presenter;
  }

  public static void injectTracker(EstimateViewModel instance, PreferencesHelper tracker) {
    instance.preferencesHelper = tracker;
  }

  public static void injectViewModelFactory(EstimateViewModel instance,
      u0_2.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
