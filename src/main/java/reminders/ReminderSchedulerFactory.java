package reminders;

import android.content.Context;

import app.prefs.PreferencesHelper;

import com.google.gson.Gson;

import um.a_2;

import zuper.libraries.data.local.db.AppDatabase;

import app.helpers.AppUtils;
import app.config2.ConfigManager;

/**
 * Each get() constructs a new WorkHourReminderScheduler, and each construction registers the
 * notification channels again on API 26 and later.
 */
public final class ReminderSchedulerFactory implements gk.e_2<WorkHourReminderScheduler> {
  private final a_2<Context> contextProvider;

  private final a_2<PreferencesHelper> userRepositoryProvider;

  private final a_2<AppUtils> settingsProvider;

  private final a_2<AppDatabase> databaseProvider;

  private final a_2<Gson> gsonProvider;

  private final a_2<ConfigManager> sessionProvider;

  public ReminderSchedulerFactory(
      a_2<Context> contextProvider,
      a_2<PreferencesHelper> userRepositoryProvider,
      a_2<AppUtils> settingsProvider,
      a_2<AppDatabase> databaseProvider,
      a_2<Gson> gsonProvider,
      a_2<ConfigManager> sessionProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.databaseProvider = databaseProvider;
    this.gsonProvider = gsonProvider;
    this.sessionProvider = sessionProvider;
  }

  public static ReminderSchedulerFactory create(
      a_2<Context> contextProvider,
      a_2<PreferencesHelper> userRepositoryProvider,
      a_2<AppUtils> settingsProvider,
      a_2<AppDatabase> databaseProvider,
      a_2<Gson> gsonProvider,
      a_2<ConfigManager> sessionProvider) {
    return new ReminderSchedulerFactory(
        contextProvider,
        userRepositoryProvider,
        settingsProvider,
        databaseProvider,
        gsonProvider,
        sessionProvider);
  }

  /**
   * The argument order must match the scheduler constructor: userRepository becomes its
   * preferences, and stringResolver its AppUtils.
   */
  public static WorkHourReminderScheduler newInstance(Context context, PreferencesHelper userRepository, AppUtils stringResolver, AppDatabase database, Gson gson, ConfigManager userSession) {
    return new WorkHourReminderScheduler(context, userRepository, stringResolver, database, gson, userSession);
  }

  @Override
  public WorkHourReminderScheduler get() {
    return newInstance(
        contextProvider.get(),
        userRepositoryProvider.get(),
        settingsProvider.get(),
        databaseProvider.get(),
        gsonProvider.get(),
        sessionProvider.get());
  }
}
