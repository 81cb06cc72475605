/*
 * Adapts ModuleProviders.newRemoteJob to Dagger's Factory interface for
 * com.evernote.android.job.Job. The constructor and create only store the module and six
 * providers; no provider is touched until get(), which resolves them and hands the values to the
 * static provideJobCreator, the same entry point that can be called directly with already-resolved
 * arguments.
 */
package app.di4;

import api.ApiService;
import app.prefs.PreferencesHelper;
import reminders.WorkHourReminderScheduler;
import timesheet.autopunch.AutoPunchOutScheduler;

/**
 * Builds the work-hours job through ModuleProviders.newRemoteJob and holds no result, so every get()
 * fetches all six dependencies again.
 */
public final class JobCreatorFactory implements dagger.internal.Factory<com.evernote.android.job.Job> {
  private final ModuleProviders module;

  /**
   * The six provider fields are final and set once in the constructor; their declaration order
   * matches the parameter order of newRemoteJob.
   */
  private final javax.inject.Provider<WorkHourReminderScheduler> workHourReminderSchedulerProvider;

  private final javax.inject.Provider<ApiService> apiServiceProvider;

  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;

  private final javax.inject.Provider<PreferencesHelper> preferencesHelperProvider;

  private final javax.inject.Provider<kotlinx.coroutines.CoroutineScope> scopeProvider;

  private final javax.inject.Provider<AutoPunchOutScheduler> autoPunchOutSchedulerProvider;

  public JobCreatorFactory(
      ModuleProviders module,
      javax.inject.Provider<WorkHourReminderScheduler> workHourReminderSchedulerProvider,
      javax.inject.Provider<ApiService> apiServiceProvider,
      javax.inject.Provider<com.google.gson.Gson> gsonProvider,
      javax.inject.Provider<PreferencesHelper> preferencesHelperProvider,
      javax.inject.Provider<kotlinx.coroutines.CoroutineScope> scopeProvider,
      javax.inject.Provider<AutoPunchOutScheduler> autoPunchOutSchedulerProvider) {
    this.module = module;
    this.workHourReminderSchedulerProvider = workHourReminderSchedulerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.gsonProvider = gsonProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.scopeProvider = scopeProvider;
    this.autoPunchOutSchedulerProvider = autoPunchOutSchedulerProvider;
  }

  /**
   * Static entry point equivalent to the constructor; it adds no checks, so a null provider only
   * surfaces as a NullPointerException when get() calls it.
   */
  public static JobCreatorFactory create(
      ModuleProviders module,
      javax.inject.Provider<WorkHourReminderScheduler> workHourReminderSchedulerProvider,
      javax.inject.Provider<ApiService> apiServiceProvider,
      javax.inject.Provider<com.google.gson.Gson> gsonProvider,
      javax.inject.Provider<PreferencesHelper> preferencesHelperProvider,
      javax.inject.Provider<kotlinx.coroutines.CoroutineScope> scopeProvider,
      javax.inject.Provider<AutoPunchOutScheduler> autoPunchOutSchedulerProvider) {
    return new JobCreatorFactory(
        module, workHourReminderSchedulerProvider, apiServiceProvider, gsonProvider, preferencesHelperProvider, scopeProvider, autoPunchOutSchedulerProvider);
  }

  /**
   * Passes the arguments to module.newRemoteJob in this exact order and returns the result after
   * dagger.internal.Preconditions.checkNotNullFromProvides.
   */
  public static com.evernote.android.job.Job provideJobCreator(
      ModuleProviders module, WorkHourReminderScheduler workHourReminderScheduler, ApiService apiService, com.google.gson.Gson gson, PreferencesHelper preferencesHelper, kotlinx.coroutines.CoroutineScope scope, AutoPunchOutScheduler autoPunchOutScheduler) {
    // If newRemoteJob returns null, checkNotNullFromProvides throws NullPointerException instead
    // of returning it.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.newRemoteJob(workHourReminderScheduler, apiService, gson, preferencesHelper, scope, autoPunchOutScheduler));
  }

  @Override
  public com.evernote.android.job.Job get() {
    // Java evaluates arguments left to right, so the providers run in the order
    // workHourReminderScheduler, apiService, gson, preferencesHelper, scope,
    // autoPunchOutScheduler; if one throws, the later ones are not called and newRemoteJob never
    // runs.
    return provideJobCreator(
        module,
        workHourReminderSchedulerProvider.get(),
        apiServiceProvider.get(),
        gsonProvider.get(),
        preferencesHelperProvider.get(),
        scopeProvider.get(),
        autoPunchOutSchedulerProvider.get());
  }
}
