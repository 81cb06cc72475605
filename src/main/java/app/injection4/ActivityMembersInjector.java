package app.injection4;

import androidx.lifecycle.ViewModelProvider;

import app.prefs.PreferencesHelper;
import app.user2.PermissionChecker;

import dagger.MembersInjector;

/**
 * injects base references into the view.
 */
public final class ActivityMembersInjector implements MembersInjector<InvoicesFragment> {
  /**
   * Fields are set directly; null arguments are stored as given.
   */
  public static void injectViewModelFactory(InvoicesFragment instance, ViewModelProvider.Factory viewModelFactory_) {
    instance.viewModelFactory = viewModelFactory_;
  }

  /**
   * injectRouter takes a PermissionChecker, named network, and stores it in permissionsManager.
   */
  public static void injectRouter(InvoicesFragment instance, PermissionChecker network) {
    instance.permissionsManager = network;
  }

  public static void injectFactory(InvoicesFragment instance, PreferencesHelper Factory) {
    instance.preferencesHelper = Factory;
  }
}
