package app.di.fragment;

import analytics.AnalyticsManager;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Fills MasterProductSelectionFragment fields by direct assignment, so those fields cannot be
 * private.
 */
public final class FragmentMembersInjector implements MembersInjector<MasterProductSelectionFragment> {
  public static void injectViewModelFactory(
      MasterProductSelectionFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Sets analyticsService only; viewModelFactory is handled separately above.
   */
  public static void injectPresenter(
      MasterProductSelectionFragment instance, AnalyticsManager analyticsService) {
    instance.analyticsService = analyticsService;
  }
}
