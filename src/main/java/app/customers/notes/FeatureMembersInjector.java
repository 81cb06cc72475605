package app.customers.notes;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.FeatureAnalyticsApi;

import app.prefs.PreferencesHelper;

import app.upload.UploadQueue;

import dagger.MembersInjector;

/**
 * Field injection for CustomerNotesFragment. The fields only need to be visible within this
 * package.
 */
public final class FeatureMembersInjector implements MembersInjector<CustomerNotesFragment> {
  /**
   * Each method sets one field and replaces any earlier value. The call order between them does
   * not matter.
   */
  public static void injectAnalytics(CustomerNotesFragment instance, FeatureAnalyticsApi analytics) {
    instance.analytics = analytics;
  }

  public static void injectPreferences(CustomerNotesFragment instance,
      PreferencesHelper preferences) {
    instance.preferences = preferences;
  }

  public static void injectDispatcher(CustomerNotesFragment instance, UploadQueue dispatcher) {
    instance.dispatcher = dispatcher;
  }

  public static void injectViewModelFactory(CustomerNotesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
