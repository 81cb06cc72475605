/*
 * Each get() call pulls a Context, an EstimateApi and a PreferencesHelper from their providers and
 * builds a new EstimateDetailViewModel through newInstance; nothing is cached here. create is the
 * static way to build the factory, and newInstance builds a view model from values already at
 * hand.
 */
package app.injection;

import android.content.Context;

import app.data.repo.EstimateApi;

import app.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an EstimateDetailViewModel from a Context, the estimate API and the preferences helper.
 */
public final class ServiceFactory implements Factory<EstimateDetailViewModel> {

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
   * Argument order must match the EstimateDetailViewModel constructor: Context, EstimateApi, then
   * PreferencesHelper.
   */
  public static EstimateDetailViewModel newInstance(Context firstArg, EstimateApi secondArg,
      PreferencesHelper thirdArg) {
    return new EstimateDetailViewModel(firstArg, secondArg, thirdArg);
  }

  @Override
  public EstimateDetailViewModel get() {
    // Providers are read in the same order as newInstance's parameters, and each is read once per
    // call.
    return newInstance(contextProvider.get(), estimateApiProvider.get(), preferencesHelperProvider.get());
  }
}
