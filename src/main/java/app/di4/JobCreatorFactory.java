package app.di4;

import api.ApiService;
import app.prefs.PreferencesHelper;
import reminders.WorkHourReminderScheduler;
import timesheet.autopunch.AutoPunchOutScheduler;

/**
 * Builds the job creator through ModuleProviders.newRemoteJob and holds no result, so every get()
 * fetches all six dependencies again.
 */
public final class JobCreatorFactory implements gk.e_2<com.evernote.android.job.b_2> {
  private final ModuleProviders module;

  private final um.a_2<WorkHourReminderScheduler> workHourReminderSchedulerProvider;

  private final um.a_2<ApiService> apiServiceProvider;

  private final um.a_2<com.google.gson.e_2> gsonProvider;

  private final um.a_2<PreferencesHelper> preferencesHelperProvider;

  private final um.a_2<on.p0_2> scopeProvider;

  private final um.a_2<AutoPunchOutScheduler> autoPunchOutSchedulerProvider;

  public JobCreatorFactory(
      ModuleProviders module,
      um.a_2<WorkHourReminderScheduler> workHourReminderSchedulerProvider,
      um.a_2<ApiService> apiServiceProvider,
      um.a_2<com.google.gson.e_2> gsonProvider,
      um.a_2<PreferencesHelper> preferencesHelperProvider,
      um.a_2<on.p0_2> scopeProvider,
      um.a_2<AutoPunchOutScheduler> autoPunchOutSchedulerProvider) {
    this.module = module;
    this.workHourReminderSchedulerProvider = workHourReminderSchedulerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.gsonProvider = gsonProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.scopeProvider = scopeProvider;
    this.autoPunchOutSchedulerProvider = autoPunchOutSchedulerProvider;
  }

  /**
   * Static counterpart of the constructor; takes the providers in the same order.
   */
  public static JobCreatorFactory create(
      ModuleProviders module,
      um.a_2<WorkHourReminderScheduler> workHourReminderSchedulerProvider,
      um.a_2<ApiService> apiServiceProvider,
      um.a_2<com.google.gson.e_2> gsonProvider,
      um.a_2<PreferencesHelper> preferencesHelperProvider,
      um.a_2<on.p0_2> scopeProvider,
      um.a_2<AutoPunchOutScheduler> autoPunchOutSchedulerProvider) {
    return new JobCreatorFactory(
        module, workHourReminderSchedulerProvider, apiServiceProvider, gsonProvider, preferencesHelperProvider, scopeProvider, autoPunchOutSchedulerProvider);
  }

  /**
   * Passes the arguments to module.newRemoteJob in this exact order and returns the result after
   * gk.j_2.f.
   */
  public static com.evernote.android.job.b_2 provideJobCreator(
      ModuleProviders module, WorkHourReminderScheduler workHourReminderScheduler, ApiService apiService, com.google.gson.e_2 gson, PreferencesHelper preferencesHelper, on.p0_2 scope, AutoPunchOutScheduler autoPunchOutScheduler) {
    return gk.j_2.f(module.newRemoteJob(workHourReminderScheduler, apiService, gson, preferencesHelper, scope, autoPunchOutScheduler));
  }

  @Override
  public com.evernote.android.job.b_2 get() {
    // Reads every provider on each call. The order must match provideJobCreator's parameters,
    // since several of them could be swapped without a type error.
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
