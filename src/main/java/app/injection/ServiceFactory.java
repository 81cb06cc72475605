package app.injection;

import android.content.Context;

import app.data.repo.EstimateApi;

import app.prefs.PreferencesHelper;

import gk.e_2;

import um.a_2;

/**
 * Builds an EstimateViewModel from a Context, the estimate API and the preferences helper.
 */
public final class ServiceFactory implements e_2<EstimateViewModel> {

  private final a_2<Context> contextProvider;

  private final a_2<EstimateApi> estimateApiProvider;

  private final a_2<PreferencesHelper> preferencesHelperProvider;

  public ServiceFactory(a_2<Context> contextProvider,
      a_2<EstimateApi> estimateApiProvider,
      a_2<PreferencesHelper> preferencesHelperProvider) {
    this.contextProvider = contextProvider;
    this.estimateApiProvider = estimateApiProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static ServiceFactory create(a_2<Context> contextProvider,
      a_2<EstimateApi> estimateApiProvider,
      a_2<PreferencesHelper> preferencesHelperProvider) {
    return new ServiceFactory(contextProvider, estimateApiProvider, preferencesHelperProvider);
  }

  /**
   * Argument order must match the EstimateViewModel constructor: Context, EstimateApi, then
   * PreferencesHelper.
   */
  public static EstimateViewModel newInstance(Context firstArg, EstimateApi secondArg,
      PreferencesHelper thirdArg) {
    return new EstimateViewModel(firstArg, secondArg, thirdArg);
  }

  @Override
  public EstimateViewModel get() {
    // Calls get() on all three fields on every call, in constructor order.
    return newInstance(contextProvider.get(), estimateApiProvider.get(), preferencesHelperProvider.get());
  }
}
