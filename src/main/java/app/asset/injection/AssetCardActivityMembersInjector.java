/*
 * Fills an AssetCardActivity's viewModelFactory and commonUtils fields for Dagger. injectMembers
 * takes one value from each stored provider, the factory first, and passes it to the matching
 * static setter, which assigns it with no null check.
 */
package app.asset.injection;

import androidx.lifecycle.ViewModelProvider;

import app.helpers.AppUtils;

import dagger.MembersInjector;

import zuper.features.asset.assetcard.AssetCardActivity;

public final class AssetCardActivityMembersInjector implements MembersInjector<AssetCardActivity> {
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final javax.inject.Provider<AppUtils> commonUtilsProvider;

  public AssetCardActivityMembersInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      javax.inject.Provider<AppUtils> commonUtilsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.commonUtilsProvider = commonUtilsProvider;
  }

  @Override
  public void injectMembers(AssetCardActivity instance) {
    // Both providers are asked again on every call, so whether two activities get the same
    // instance depends on how those providers are bound.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCommonUtils(instance, commonUtilsProvider.get());
  }

  public static void injectViewModelFactory(AssetCardActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectCommonUtils(AssetCardActivity instance, AppUtils commonUtils) {
    instance.commonUtils = commonUtils;
  }
}
