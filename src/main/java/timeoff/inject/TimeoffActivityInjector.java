package timeoff.inject;

import androidx.lifecycle.ViewModelProvider;

import app.user2.PermissionChecker;

import dagger.MembersInjector;

import zuper.features.timesheet.timeoff.TimeoffActivity;

/**
 * Static setters that assign activity fields directly, so those fields must stay visible to this
 * package.
 */
public final class TimeoffActivityInjector implements MembersInjector<TimeoffActivity> {
  public static void injectPresenter(TimeoffActivity instance, PermissionChecker permissionsManager) {
    instance.permissionsManager = permissionsManager;
  }

  public static void injectViewModelFactory(
      TimeoffActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
