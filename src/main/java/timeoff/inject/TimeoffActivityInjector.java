/*
 * Dagger members injector that takes a PermissionChecker and a ViewModelProvider.Factory from
 * their providers and assigns them to TimeoffActivity's permissionsManager and viewModelFactory
 * fields.
 */
package timeoff.inject;

import androidx.lifecycle.ViewModelProvider;

import app.user2.PermissionChecker;

import dagger.MembersInjector;

import zuper.features.timesheet.timeoff.TimeoffActivity;

public final class TimeoffActivityInjector implements MembersInjector<TimeoffActivity> {
    private final javax.inject.Provider<PermissionChecker> permissionsManagerProvider;
    private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public TimeoffActivityInjector(javax.inject.Provider<PermissionChecker> permissionsManagerProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.permissionsManagerProvider = permissionsManagerProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(TimeoffActivity instance) {
        // Both providers are read at injection time rather than construction, the permission
        // checker first.
        injectPresenter(instance, permissionsManagerProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

  /**
   * Direct field writes; the target fields must stay public because the activity lives in another
   * package.
   */
  public static void injectPresenter(TimeoffActivity instance, PermissionChecker permissionsManager) {
    instance.permissionsManager = permissionsManager;
  }

  public static void injectViewModelFactory(
      TimeoffActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
