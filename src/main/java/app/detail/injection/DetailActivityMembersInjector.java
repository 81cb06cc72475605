package app.detail.injection;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;

import app.intent.NavigationResolver;

import app.prefs.PreferencesHelper;

import app.user2.PermissionChecker;

import dagger.MembersInjector;

import network.UrlResolver;

/**
 * Each static method sets exactly one fragment field, named differently from its parameter:
 * settings goes to configManager, router to navigator, presenter to permissionsManager, tracker to
 * preferencesHelper, store to urlResolver.
 */
public final class DetailActivityMembersInjector implements MembersInjector<InvoiceDetailFragment> {
  public static void injectViewModelFactory(InvoiceDetailFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSettings(InvoiceDetailFragment instance, ConfigManager settings) {
    instance.configManager = settings;
  }

  public static void injectRouter(InvoiceDetailFragment instance, NavigationResolver router) {
    instance.navigator = router;
  }

  public static void injectPresenter(InvoiceDetailFragment instance, PermissionChecker presenter) {
    instance.permissionsManager = presenter;
  }

  public static void injectTracker(InvoiceDetailFragment instance, PreferencesHelper tracker) {
    instance.preferencesHelper = tracker;
  }

  public static void injectStore(InvoiceDetailFragment instance, UrlResolver store) {
    instance.urlResolver = store;
  }
}
