package app.detail.injection;

import androidx.lifecycle.ViewModelProvider;

import app.prefs.PreferencesHelper;

import app.user2.PermissionChecker;

import dagger.MembersInjector;

/**
 * Three independent setters on EstimateViewModel; each assigns a different field, so they can run
 * in any order, and null is stored unchanged.
 */
public final class DetailPresenterMembersInjector implements MembersInjector<EstimateViewModel> {
  public static void injectPresenter(EstimateViewModel instance, PermissionChecker presenter) {
    instance.permissionChecker = presenter;
  }

  public static void injectTracker(EstimateViewModel instance, PreferencesHelper tracker) {
    instance.preferencesHelper = tracker;
  }

  public static void injectViewModelFactory(EstimateViewModel instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
