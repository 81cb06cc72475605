/*
 * Builds WorkHourReminderScheduler instances for Dagger from six providers. get() calls every
 * provider afresh on each call and hands the values to newInstance, which passes them to the
 * scheduler constructor in the same order: Context, PreferencesHelper, AppUtils, AppDatabase,
 * Gson, ConfigManager. create and newInstance are static entry points for code that wires the
 * factory, or builds a scheduler directly, without going through get().
 */
package reminders;

import android.content.Context;

import app.prefs.PreferencesHelper;

import com.google.gson.Gson;

import javax.inject.Provider;

import zuper.libraries.data.local.db.AppDatabase;

import app.helpers.AppUtils;
import app.config2.ConfigManager;

/**
 * The type parameter of each provider, not its field name, shows what it supplies;
 * userRepositoryProvider, for instance, yields a PreferencesHelper and sessionProvider a
 * ConfigManager.
 */
public final class ReminderSchedulerFactory implements dagger.internal.Factory<WorkHourReminderScheduler> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesHelper> userRepositoryProvider;

  private final Provider<AppUtils> settingsProvider;

  private final Provider<AppDatabase> databaseProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ConfigManager> sessionProvider;

  public ReminderSchedulerFactory(
      Provider<Context> contextProvider,
      Provider<PreferencesHelper> userRepositoryProvider,
      Provider<AppUtils> settingsProvider,
      Provider<AppDatabase> databaseProvider,
      Provider<Gson> gsonProvider,
      Provider<ConfigManager> sessionProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.databaseProvider = databaseProvider;
    this.gsonProvider = gsonProvider;
    this.sessionProvider = sessionProvider;
  }

  public static ReminderSchedulerFactory create(
      Provider<Context> contextProvider,
      Provider<PreferencesHelper> userRepositoryProvider,
      Provider<AppUtils> settingsProvider,
      Provider<AppDatabase> databaseProvider,
      Provider<Gson> gsonProvider,
      Provider<ConfigManager> sessionProvider) {
    return new ReminderSchedulerFactory(
        contextProvider,
        userRepositoryProvider,
        settingsProvider,
        databaseProvider,
        gsonProvider,
        sessionProvider);
  }

  public static WorkHourReminderScheduler newInstance(Context context, PreferencesHelper userRepository, AppUtils stringResolver, AppDatabase database, Gson gson, ConfigManager userSession) {
    return new WorkHourReminderScheduler(context, userRepository, stringResolver, database, gson, userSession);
  }

  @Override
  public WorkHourReminderScheduler get() {
    // Nothing is cached here, so each call makes a new scheduler, and each one registers its
    // notification channels again on Android O and later; whether the injected objects are shared
    // depends on the provider bindings.
    return newInstance(
        contextProvider.get(),
        userRepositoryProvider.get(),
        settingsProvider.get(),
        databaseProvider.get(),
        gsonProvider.get(),
        sessionProvider.get());
  }
}
