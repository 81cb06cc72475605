/*
 * Builds AutoPunchOutWorker.Factory objects for dependency injection from five providers. get asks
 * each provider once, in the order notificationHelper, scheduler, userManager, session,
 * repository. It passes the results to newInstance, which hands them by position to the worker
 * factory's constructor. create is a static alternative to the public constructor. Neither one
 * caches, so every get yields a fresh worker factory.
 */
package zuper.libraries.core.timesheet;

import analytics.AnalyticsManager;

import app.config2.ConfigManager;

import contact.ContactRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.prefs.PreferencesHelper;

import reminders.WorkHourReminderScheduler;

public final class AutoPunchOutWorkerFactory implements Factory<AutoPunchOutWorker.Factory> {
  private final Provider<WorkHourReminderScheduler> notificationHelper;

  /**
   * Holds the ContactRepository provider despite its name, and repository below holds the
   * AnalyticsManager provider. Keep the positions matched to the types when editing.
   */
  private final Provider<ContactRepository> scheduler;

  private final Provider<ConfigManager> userManager;

  private final Provider<PreferencesHelper> session;

  private final Provider<AnalyticsManager> repository;

  public AutoPunchOutWorkerFactory(Provider<WorkHourReminderScheduler> notificationHelper,
      Provider<ContactRepository> scheduler, Provider<ConfigManager> userManager,
      Provider<PreferencesHelper> session, Provider<AnalyticsManager> repository) {
    this.notificationHelper = notificationHelper;
    this.scheduler = scheduler;
    this.userManager = userManager;
    this.session = session;
    this.repository = repository;
  }

  public static AutoPunchOutWorkerFactory create(
      Provider<WorkHourReminderScheduler> notificationHelper, Provider<ContactRepository> scheduler,
      Provider<ConfigManager> userManager, Provider<PreferencesHelper> session,
      Provider<AnalyticsManager> repository) {
    return new AutoPunchOutWorkerFactory(notificationHelper, scheduler, userManager, session, repository);
  }

  public static AutoPunchOutWorker.Factory newInstance(WorkHourReminderScheduler notificationHelper,
      ContactRepository scheduler, ConfigManager userManager, PreferencesHelper session,
      AnalyticsManager repository) {
    // The five parameter types all differ, so a reordering mistake here fails to compile instead
    // of swapping dependencies.
    return new AutoPunchOutWorker.Factory(notificationHelper, scheduler, userManager, session, repository);
  }

  @Override
  public AutoPunchOutWorker.Factory get() {
    return newInstance(notificationHelper.get(), scheduler.get(), userManager.get(), session.get(), repository.get());
  }
}
