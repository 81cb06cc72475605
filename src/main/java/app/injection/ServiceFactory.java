package app.injection;

import android.content.Context;

import app.data.repo.EstimateApi;

import app.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an EstimateViewModel from a Context, the estimate API and the preferences helper.
 */
public final class ServiceFactory implements Factory<EstimateViewModel> {

  private final Provider<Context> contextProvider;

  private final Provider<EstimateApi> estimateApiProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public ServiceFactory(Provider<Context> contextProvider,
      Provider<EstimateApi> estimateApiProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.contextProvider = contextProvider;
    this.estimateApiProvider = estimateApiProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static ServiceFactory create(Provider<Context> contextProvider,
      Provider<EstimateApi> estimateApiProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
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
