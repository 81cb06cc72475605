/*
 * Builds CustomerNotesViewModel instances from a caller-supplied initial CustomerNotesViewState
 * plus six injected dependencies. The constructor, or the static create, stores one provider per
 * dependency. createPresenter pulls a value from each provider and hands everything to
 * newInstance, which calls the view-model constructor. Several provider names differ from the
 * types they supply (cacheProvider supplies RemoteApi, analyticsProvider supplies StateSource), so
 * match arguments by position and type.
 */
package app.customers.notes;

import analytics.AnalyticsManager;

import app.prefs.PreferencesHelper;

import app.upload.UploadQueue;

import app.upload3.RemoteApi;

import app.user2.StateSource;

import customerapi.CustomerApi;

import javax.inject.Provider;

public final class PresenterFactory {
  private final Provider<CustomerApi> storeProvider;

  private final Provider<RemoteApi> cacheProvider;

  private final Provider<UploadQueue> dispatcherProvider;

  private final Provider<PreferencesHelper> configProvider;

  private final Provider<StateSource> analyticsProvider;

  private final Provider<AnalyticsManager> loggerProvider;

  public PresenterFactory(Provider<CustomerApi> storeProvider, Provider<RemoteApi> cacheProvider,
      Provider<UploadQueue> dispatcherProvider, Provider<PreferencesHelper> configProvider,
      Provider<StateSource> analyticsProvider, Provider<AnalyticsManager> loggerProvider) {
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.configProvider = configProvider;
    this.analyticsProvider = analyticsProvider;
    this.loggerProvider = loggerProvider;
  }

  public CustomerNotesViewModel createPresenter(CustomerNotesViewState state) {
    // The argument order must follow newInstance's parameter list: state, CustomerApi, RemoteApi,
    // UploadQueue, PreferencesHelper, StateSource, AnalyticsManager. Each of these types is
    // different, so a swapped pair would not compile.
    return newInstance(state, storeProvider.get(), cacheProvider.get(), dispatcherProvider.get(), configProvider.get(), analyticsProvider.get(), loggerProvider.get());
  }

  public static PresenterFactory create(Provider<CustomerApi> storeProvider,
      Provider<RemoteApi> cacheProvider, Provider<UploadQueue> dispatcherProvider,
      Provider<PreferencesHelper> configProvider, Provider<StateSource> analyticsProvider,
      Provider<AnalyticsManager> loggerProvider) {
    return new PresenterFactory(storeProvider, cacheProvider, dispatcherProvider, configProvider, analyticsProvider, loggerProvider);
  }

  public static CustomerNotesViewModel newInstance(CustomerNotesViewState initialState,
      CustomerApi store, RemoteApi cache, UploadQueue dispatcher, PreferencesHelper config,
      StateSource analytics, AnalyticsManager logger) {
    return new CustomerNotesViewModel(initialState, store, cache, dispatcher, config, analytics, logger);
  }
}
