/*
 * Fills an InvoiceActionsDialog's permissionsManager, preferencesHelper and viewModelFactory
 * fields for Dagger. The constructor and create store three providers; injectMembers reads each
 * one once per dialog and hands the value to its static setter.
 */
package app.detail.injection;

import androidx.lifecycle.ViewModelProvider;

import app.prefs.PreferencesHelper;

import app.user2.PermissionChecker;

import dagger.MembersInjector;

/**
 * Three independent setters on InvoiceActionsDialog; each assigns a different field, so they can run
 * in any order, and null is stored unchanged.
 */
public final class DetailPresenterMembersInjector implements MembersInjector<InvoiceActionsDialog> {
  private final javax.inject.Provider<PermissionChecker> presenterProvider;
  private final javax.inject.Provider<PreferencesHelper> trackerProvider;
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DetailPresenterMembersInjector(javax.inject.Provider<PermissionChecker> presenterProvider, javax.inject.Provider<PreferencesHelper> trackerProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.presenterProvider = presenterProvider;
    this.trackerProvider = trackerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Builds the same injector as the constructor; the three provider types differ, so a swapped
   * argument fails to compile rather than filling the wrong field.
   */
  public static dagger.MembersInjector<InvoiceActionsDialog> create(javax.inject.Provider<PermissionChecker> presenterProvider, javax.inject.Provider<PreferencesHelper> trackerProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DetailPresenterMembersInjector(presenterProvider, trackerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InvoiceActionsDialog instance) {
    // A PermissionChecker arrives through presenterProvider and a PreferencesHelper through
    // trackerProvider; the setters, not these names, decide the target fields.
    injectPresenter(instance, presenterProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectPresenter(InvoiceActionsDialog instance, PermissionChecker presenter) {
    instance.permissionsManager = presenter;
  }

  public static void injectTracker(InvoiceActionsDialog instance, PreferencesHelper tracker) {
    instance.preferencesHelper = tracker;
  }

  /**
   * Here the factory goes into viewModelFactory, whereas the InvoiceDetailFragment injector writes
   * its factory into appViewModelFactory.
   */
  public static void injectViewModelFactory(InvoiceActionsDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
