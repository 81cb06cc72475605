package app.di4;

import android.app.Application;
import api.ApiService;
import com.evernote.android.job.b_2;
import com.evernote.android.job.h_2;
import com.google.gson.e_2;
import app.download.DownloaderJob;
import network.Downloader;
import app.prefs.PreferencesHelper;
import timesheet.autopunch.AutoPunchOutScheduler;
import reminders.WorkHourReminderScheduler;
import scope.AppScope;
import workhours.AppJobCreator;
import workhours.WorkHoursUpdateJob;

public class ModuleProviders {

  /**
   * Each call constructs a new DownloaderJob, exposed only as b_2.
   */
  b_2 newLocalJob(WorkHourReminderScheduler reminderScheduler, Downloader downloader,
      AppScope appScope) {
    return new DownloaderJob(reminderScheduler, downloader, appScope);
  }

  // Registers the creator with the job manager, then returns the shared manager instance.
  h_2 initJobManager(Application application, AppJobCreator jobCreator) {
    // c(jobCreator) acts on the object j(application) returns, and it runs before v() is read.
    h_2.j(application).c(jobCreator);
    return h_2.v();
  }

  /**
   * Same return type as newLocalJob; each call constructs a new WorkHoursUpdateJob from these
   * arguments.
   */
  b_2 newRemoteJob(WorkHourReminderScheduler reminderScheduler, ApiService api, e_2 gson,
      PreferencesHelper preferencesHelper, AppScope appScope,
      AutoPunchOutScheduler autoPunchOutScheduler) {
    return new WorkHoursUpdateJob(reminderScheduler, api, gson, preferencesHelper, appScope,
        autoPunchOutScheduler);
  }
}
