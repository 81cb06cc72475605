/*
 * Fills configManager, permissionsManager and viewModelFactory of an EstimateActionsFragment from
 * three providers. EstimateActionsFragment has no import, so the name resolves within
 * app.injection. The setter names differ from their fields: injectGateway sets configManager and
 * injectLogger sets permissionsManager, so go by parameter type when changing them.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;

import app.user2.PermissionChecker;

import dagger.MembersInjector;

public final class EstimateDetailMembersInjector implements MembersInjector<EstimateActionsFragment> {
  private final javax.inject.Provider<ConfigManager> configManagerProvider;
  private final javax.inject.Provider<PermissionChecker> permissionsManagerProvider;
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EstimateDetailMembersInjector(javax.inject.Provider<ConfigManager> configManagerProvider, javax.inject.Provider<PermissionChecker> permissionsManagerProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.configManagerProvider = configManagerProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static dagger.MembersInjector<EstimateActionsFragment> create(javax.inject.Provider<ConfigManager> configManagerProvider, javax.inject.Provider<PermissionChecker> permissionsManagerProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EstimateDetailMembersInjector(configManagerProvider, permissionsManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EstimateActionsFragment instance) {
    // Provider order here follows the constructor's parameter order; each get() runs once per
    // injection.
    injectGateway(instance, configManagerProvider.get());
    injectLogger(instance, permissionsManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }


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
