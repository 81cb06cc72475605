package zuper.libraries.core.backgroundjob;

import app.config2.ConfigManager;

import app.helpers.AppUtils;

import app.intent.NavigationResolver;

import app.prefs.PreferencesHelper;

import reminders.WorkHourReminderScheduler;

import zuper.libraries.data.local.db.AppDatabase;

public final class WorkHourReminderMembersInjector implements dagger.MembersInjector<WorkHourReminder> {
  public static void injectPreferences(WorkHourReminder instance, AppUtils preferences) {
    instance.preferences = preferences;
  }

  public static void injectUserManager(WorkHourReminder instance, ConfigManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectDatabase(WorkHourReminder instance, AppDatabase database) {
    instance.database = database;
  }

  public static void injectIntentFactory(WorkHourReminder instance, NavigationResolver intentFactory) {
    instance.intentFactory = intentFactory;
  }

  public static void injectNotificationHelper(WorkHourReminder instance, WorkHourReminderScheduler notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectSession(WorkHourReminder instance, PreferencesHelper session) {
    instance.session = session;
  }
}
