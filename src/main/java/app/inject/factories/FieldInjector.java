/*
 * Dagger members injector for AddTagFragment that fills its analyticsService and viewModelFactory
 * fields from two providers. injectMembers asks each provider for a value on every call and
 * assigns the analytics service before the view model factory. The static inject helpers do the
 * same single-field writes and can be called without an injector instance.
 */
package app.inject.factories;

import androidx.lifecycle.ViewModelProvider;

import analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class FieldInjector implements MembersInjector<AddTagFragment> {
  private final javax.inject.Provider<AnalyticsManager> analyticsServiceProvider;

  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FieldInjector(javax.inject.Provider<AnalyticsManager> analyticsServiceProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static entry point that returns a new injector typed only as MembersInjector.
   */
  public static dagger.MembersInjector<AddTagFragment> create(javax.inject.Provider<AnalyticsManager> analyticsServiceProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FieldInjector(analyticsServiceProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddTagFragment instance) {
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

    public static void injectAnalyticsService(AddTagFragment addTagFragment, AnalyticsManager analyticsService) {
        addTagFragment.analyticsService = analyticsService;
    }

    public static void injectViewModelFactory(AddTagFragment addTagFragment, ViewModelProvider.Factory viewModelFactory) {
        addTagFragment.viewModelFactory = viewModelFactory;
    }
}
