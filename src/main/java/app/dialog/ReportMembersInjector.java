/*
 * Fills the analyticsManager, navigationResolver, preferencesHelper and viewModelFactory fields of
 * a ReportDialog from four providers. injectMembers takes one value from each provider and passes
 * it to a static setter; the setters can also be called directly with values already at hand. The
 * setter names differ from the fields they write, so match them by parameter type: injectListener
 * sets analyticsManager, injectImageLoader sets navigationResolver and injectRepository sets
 * preferencesHelper.
 */
package app.dialog;

import androidx.lifecycle.ViewModelProvider;

import analytics.AnalyticsManager;

import app.intent.NavigationResolver;

import app.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportMembersInjector implements MembersInjector<ReportDialog> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<NavigationResolver> navigationResolverProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ReportMembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NavigationResolver> navigationResolverProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.navigationResolverProvider = navigationResolverProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Fields are written directly, so in ReportDialog they must not be private and must be reachable
   * from app.dialog. Each provider's get() is called once per injection.
   */
  @Override
  public void injectMembers(ReportDialog instance) {
    injectListener(instance, analyticsManagerProvider.get());
    injectImageLoader(instance, navigationResolverProvider.get());
    injectRepository(instance, preferencesHelperProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectListener(ReportDialog instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectImageLoader(ReportDialog instance, NavigationResolver navigationResolver) {
    instance.navigationResolver = navigationResolver;
  }

  public static void injectRepository(ReportDialog instance, PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectViewModelFactory(ReportDialog instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
