package app.injection4;

import androidx.lifecycle.u0_2;

import app.prefs.PreferencesHelper;
import app.user2.PermissionChecker;

import dk.b_2;

/**
 * injects base references into the view.
 */
public final class ActivityMembersInjector implements b_2<InvoicesFragment> {
  /**
   * Fields are set directly; null arguments are stored as given.
   */
  public static void injectViewModelFactory(InvoicesFragment instance, u0_2.b_2 viewModelFactory_) {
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
