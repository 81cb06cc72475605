/*
 * Injects two fields into MasterProductSelectionFragment. injectMembers reads the view-model
 * factory and the analytics manager from their providers and assigns them through the static
 * helpers, factory first.
 */
package app.di.fragment;

import analytics.AnalyticsManager;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FragmentMembersInjector implements MembersInjector<MasterProductSelectionFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AnalyticsManager> analyticsServiceProvider;

  public FragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<AnalyticsManager> analyticsServiceProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  public static void injectViewModelFactory(
      MasterProductSelectionFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPresenter(
      MasterProductSelectionFragment instance, AnalyticsManager analyticsService) {
    // Stores the AnalyticsManager in the fragment's analyticsService field.
    instance.analyticsService = analyticsService;
  }

  @Override
  public void injectMembers(MasterProductSelectionFragment instance) {
    // Each provider is queried once per injection. The two assignments are independent, so their
    // order affects only when each provider is called.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPresenter(instance, analyticsServiceProvider.get());
  }
}
