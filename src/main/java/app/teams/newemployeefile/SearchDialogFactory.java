/*
 * Builds NewEmployeeFileViewModel instances from six providers. get() takes one value from each
 * provider and passes them to the static newSearchableDialog, which calls the view-model
 * constructor with the same six arguments; create() is a static shorthand for the constructor.
 * Each get() call yields a new view model.
 */
package app.teams.newemployeefile;

import android.content.Context;

import api.ApiService;
import app.helpers.LokaliseStringProvider;
import app.upload.UploadQueue;
import app.upload3.RemoteApi;

import analytics.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchDialogFactory implements Factory<NewEmployeeFileViewModel> {
  private final Provider<Context> contextProvider;

  /**
   * The field names differ from the types they provide, so the argument order in get() must follow
   * the constructor's parameter order, not the names.
   */
  private final Provider<RemoteApi> settingsProvider;

  private final Provider<ApiService> apiProvider;

  private final Provider<UploadQueue> dataProvider;

  private final Provider<AnalyticsManager> networkProvider;

  private final Provider<LokaliseStringProvider> analyticsProvider;

  public SearchDialogFactory(Provider<Context> contextProvider,
      Provider<RemoteApi> settingsProvider, Provider<ApiService> apiProvider,
      Provider<UploadQueue> dataProvider, Provider<AnalyticsManager> networkProvider,
      Provider<LokaliseStringProvider> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.apiProvider = apiProvider;
    this.dataProvider = dataProvider;
    this.networkProvider = networkProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static SearchDialogFactory create(Provider<Context> contextProvider,
      Provider<RemoteApi> settingsProvider, Provider<ApiService> apiProvider,
      Provider<UploadQueue> dataProvider, Provider<AnalyticsManager> networkProvider,
      Provider<LokaliseStringProvider> analyticsProvider) {
    return new SearchDialogFactory(contextProvider, settingsProvider, apiProvider, dataProvider, networkProvider, analyticsProvider);
  }

  /**
   * Builds a view model from ready values without any providers; no argument is checked here.
   */
  public static NewEmployeeFileViewModel newSearchableDialog(Context context, RemoteApi iSettings,
      ApiService iApi, UploadQueue iDatabase, AnalyticsManager iAnalyticsService,
      LokaliseStringProvider localizationManager) {
    return new NewEmployeeFileViewModel(context, iSettings, iApi, iDatabase, iAnalyticsService, localizationManager);
  }

  @Override
  public NewEmployeeFileViewModel get() {
    // E.g. settingsProvider supplies the RemoteApi argument and analyticsProvider supplies the
    // LokaliseStringProvider, matching the positions newSearchableDialog expects.
    return newSearchableDialog(contextProvider.get(), settingsProvider.get(), apiProvider.get(), dataProvider.get(), networkProvider.get(), analyticsProvider.get());
  }
}
