/*
 * Dagger members injector for StartUpBootReceiver: it keeps one provider per injected field and,
 * in injectMembers, takes a value from each and writes it into the receiver. The static inject
 * methods write one field from a ready value, which compiles only because those fields are
 * package-private and this class sits in the same package.
 */
package com.selronia.android.manager.backgroundjob.services;

import reminders.WorkHourReminderScheduler;

import dagger.MembersInjector;

import zuper.libraries.data.local.db.AppDatabase;

public final class StartUpBootReceiverInjector implements MembersInjector<StartUpBootReceiver> {
  private final javax.inject.Provider<AppDatabase> databaseProvider;

  private final javax.inject.Provider<WorkHourReminderScheduler> reminderSchedulerProvider;

  public StartUpBootReceiverInjector(javax.inject.Provider<AppDatabase> databaseProvider, javax.inject.Provider<WorkHourReminderScheduler> reminderSchedulerProvider) {
    this.databaseProvider = databaseProvider;
    this.reminderSchedulerProvider = reminderSchedulerProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static dagger.MembersInjector<StartUpBootReceiver> create(javax.inject.Provider<AppDatabase> databaseProvider, javax.inject.Provider<WorkHourReminderScheduler> reminderSchedulerProvider) {
    return new StartUpBootReceiverInjector(databaseProvider, reminderSchedulerProvider);
  }

  @Override
  public void injectMembers(StartUpBootReceiver instance) {
    // The database is set before the scheduler, and each provider's get is called once per
    // injection.
    injectDatabase(instance, databaseProvider.get());
    injectReminderScheduler(instance, reminderSchedulerProvider.get());
  }

  public static void injectDatabase(StartUpBootReceiver instance, AppDatabase database) {
    instance.database = database;
  }

  public static void injectReminderScheduler(StartUpBootReceiver instance,
      WorkHourReminderScheduler reminderScheduler) {
    instance.reminderScheduler = reminderScheduler;
  }
}
