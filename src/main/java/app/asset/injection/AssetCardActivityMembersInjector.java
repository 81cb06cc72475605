package app.asset.injection;

import androidx.lifecycle.u0_2;

import app.helpers.AppUtils;

import dk.b_2;

import zuper.features.asset.assetcard.AssetCardActivity;

/**
 * Static setters only; each writes one field on the given activity directly, storing null as
 * passed.
 */
public final class AssetCardActivityMembersInjector implements b_2<AssetCardActivity> {
  public static void injectViewModelFactory(AssetCardActivity instance,
      u0_2.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectCommonUtils(AssetCardActivity instance, AppUtils commonUtils) {
    instance.commonUtils = commonUtils;
  }
}
