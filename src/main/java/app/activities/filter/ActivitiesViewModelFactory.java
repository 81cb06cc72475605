/*
 * Dagger factory for ActivitiesViewModel. get() takes a HistoryRepository and an AppUtils from its
 * providers and passes them to the view model constructor through newInstance.
 */
package app.activities.filter;

import dagger.internal.Factory;

import app.helpers.AppUtils;

import history.HistoryRepository;

import javax.inject.Provider;

public final class ActivitiesViewModelFactory implements Factory<ActivitiesViewModel> {
  private final Provider<HistoryRepository> activityServiceProvider;

  private final Provider<AppUtils> appUtilsProvider;

  public ActivitiesViewModelFactory(
      Provider<HistoryRepository> activityServiceProvider, Provider<AppUtils> appUtilsProvider) {
    this.activityServiceProvider = activityServiceProvider;
    this.appUtilsProvider = appUtilsProvider;
  }

  /**
   * Each call builds a new view model and queries both providers again; this factory caches
   * nothing.
   */
  @Override
  public ActivitiesViewModel get() {
    return newInstance(activityServiceProvider.get(), appUtilsProvider.get());
  }

  public static ActivitiesViewModelFactory create(
      Provider<HistoryRepository> activityServiceProvider, Provider<AppUtils> appUtilsProvider) {
    return new ActivitiesViewModelFactory(activityServiceProvider, appUtilsProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model without going through
   * providers.
   */
  public static ActivitiesViewModel newInstance(
      HistoryRepository activityService, AppUtils appUtils) {
    return new ActivitiesViewModel(activityService, appUtils);
  }
}
