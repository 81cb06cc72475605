package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;

import app.user2.PermissionChecker;

import dagger.MembersInjector;

public final class EstimateDetailMembersInjector implements MembersInjector<EstimateActionsFragment> {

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

  public static void injectViewModelFactory(EstimateActionsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
