package com.selronia.android.manager.notification.firebase;

import com.google.gson.Gson;

import reminders.WorkHourReminderScheduler;

import app.helpers.LokaliseStringProvider;
import app.intent.NavigationResolver;
import app.prefs.PreferencesHelper;
import app.user2.EventRelay;

import dagger.MembersInjector;

/**
 * Dagger member injection. Each method writes one package-private field of FcmService directly, so
 * those fields must stay non-private under these names.
 */
public final class FcmServiceInjector implements MembersInjector<FcmService> {
  public static void injectEventBus(FcmService instance, EventRelay eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectGson(FcmService instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectAnalyticsTracker(FcmService instance,
      NavigationResolver analyticsTracker) {
    // FcmService uses this NavigationResolver to build the tap intents for several push types.
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectNotificationHelper(FcmService instance,
      WorkHourReminderScheduler notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectPreferenceStore(FcmService instance, PreferencesHelper preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }

  public static void injectStringProvider(FcmService instance,
      LokaliseStringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
