package com.selronia.android.manager.backgroundjob.services;

import reminders.WorkHourReminderScheduler;

import dagger.MembersInjector;

import zuper.libraries.data.local.db.AppDatabase;

/**
 * Dagger member injection. It writes package-private fields of StartUpBootReceiver directly, so
 * those fields must not become private.
 */
public final class StartUpBootReceiverInjector implements MembersInjector<StartUpBootReceiver> {
  public static void injectDatabase(StartUpBootReceiver instance, AppDatabase database) {
    instance.database = database;
  }

  public static void injectPreferences(StartUpBootReceiver instance,
      WorkHourReminderScheduler preferences) {
    instance.preferences = preferences;
  }
}
