package app.injection;

import androidx.lifecycle.u0_2;

import app.config2.ConfigManager;

import app.user2.PermissionChecker;

import dk.b_2;

public final class EstimateDetailMembersInjector implements b_2<EstimateActionsFragment> {

  /**
   * Method names do not follow the fields: this one sets configManager, and injectLogger sets
   * permissionsManager.
   */
  public static void injectGateway(EstimateActionsFragment instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectLogger(EstimateActionsFragment instance, PermissionChecker permissionsManager) {
    instance.permissionsManager = permissionsManager;
  }

  public static void injectViewModelFactory(EstimateActionsFragment instance, u0_2.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
