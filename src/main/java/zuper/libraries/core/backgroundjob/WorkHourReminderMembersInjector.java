/*
 * Fills the six @Inject fields of a WorkHourReminder. The constructor stores one provider per
 * field. injectMembers asks each provider for a value and hands it to the matching static setter,
 * which writes the package-private field directly. Those fields are package-private so that this
 * class, in the same package, can assign them without reflection.
 */
package zuper.libraries.core.backgroundjob;

import app.config2.ConfigManager;

import app.helpers.AppUtils;

import app.intent.NavigationResolver;

import app.prefs.PreferencesHelper;

import reminders.WorkHourReminderScheduler;

import zuper.libraries.data.local.db.AppDatabase;

public final class WorkHourReminderMembersInjector implements dagger.MembersInjector<WorkHourReminder> {
  /**
   * One provider per injected field of WorkHourReminder, named after the field it fills.
   */
  private final javax.inject.Provider<PreferencesHelper> sessionProvider;

  private final javax.inject.Provider<AppUtils> appUtilsProvider;

  private final javax.inject.Provider<AppDatabase> databaseProvider;

  private final javax.inject.Provider<NavigationResolver> intentFactoryProvider;

  private final javax.inject.Provider<ConfigManager> userManagerProvider;

  private final javax.inject.Provider<WorkHourReminderScheduler> notificationHelperProvider;

  public WorkHourReminderMembersInjector(javax.inject.Provider<PreferencesHelper> sessionProvider,
      javax.inject.Provider<AppUtils> appUtilsProvider, javax.inject.Provider<AppDatabase> databaseProvider,
      javax.inject.Provider<NavigationResolver> intentFactoryProvider,
      javax.inject.Provider<ConfigManager> userManagerProvider,
      javax.inject.Provider<WorkHourReminderScheduler> notificationHelperProvider) {
    this.sessionProvider = sessionProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.databaseProvider = databaseProvider;
    this.intentFactoryProvider = intentFactoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public void injectMembers(WorkHourReminder instance) {
    // Each provider is queried anew on every call, so a receiver gets whatever instance its
    // provider returns at that moment. The six writes touch separate fields, so their order does
    // not matter.
    injectSession(instance, sessionProvider.get());
    injectAppUtils(instance, appUtilsProvider.get());
    injectDatabase(instance, databaseProvider.get());
    injectIntentFactory(instance, intentFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
  }

  /**
   * These static setters let code assign a single field from a value it already has, without going
   * through a provider.
   */
  public static void injectAppUtils(WorkHourReminder instance, AppUtils appUtils) {
    instance.appUtils = appUtils;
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
