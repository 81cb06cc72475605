package app.asset.injection;

import androidx.lifecycle.ViewModelProvider;

import app.helpers.AppUtils;

import dagger.MembersInjector;

import zuper.features.asset.assetcard.AssetCardActivity;

/**
 * Static setters only; each writes one field on the given activity directly, storing null as
 * passed.
 */
public final class AssetCardActivityMembersInjector implements MembersInjector<AssetCardActivity> {
  public static void injectViewModelFactory(AssetCardActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectCommonUtils(AssetCardActivity instance, AppUtils commonUtils) {
    instance.commonUtils = commonUtils;
  }
}
